/*
 * Holds one feature image entry: an id, a live flag, a resource number and an image URL, all as
 * strings. It has getters, setters and a positional constructor.
 */
package com.gardara.tvbapp.object;

public class FeatureImgList {
	String fea_id;
	/**
	 * Kept as a string, not a boolean, so callers compare its text.
	 */
	String islive;
	String resource_num;
	String fea_url;
	
	
	public String getFea_id() {
		return fea_id;
	}
	public void setFea_id(String fea_id) {
		this.fea_id = fea_id;
	}
	public String getIslive() {
		return islive;
	}
	public void setIslive(String islive) {
		this.islive = islive;
	}
	public String getResource_num() {
		return resource_num;
	}
	public void setResource_num(String resource_num) {
		this.resource_num = resource_num;
	}
	public String getFea_url() {
		return fea_url;
	}
	public void setFea_url(String fea_url) {
		this.fea_url = fea_url;
	}
	
	
	/**
	 * The positional order is fea_id, islive, resource_num, fea_url, and swapping two of them
	 * compiles without error.
	 */
	public FeatureImgList(String fea_id, String islive,
			String resource_num, String fea_url) {
		this.fea_id = fea_id;
		this.islive = islive;
		this.resource_num = resource_num;
		this.fea_url = fea_url;
	}

}
