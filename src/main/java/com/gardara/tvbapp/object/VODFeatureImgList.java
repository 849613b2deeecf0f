/*
 * Holds one video-on-demand feature image entry: an id, a resource number and an image URL, all as
 * strings.
 */
package com.gardara.tvbapp.object;

public class VODFeatureImgList {
	String fea_id;
	String resource_num;
	String fea_url;
	
	public String getFea_id() {
		return fea_id;
	}
	public void setFea_id(String fea_id) {
		this.fea_id = fea_id;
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
	 * The positional order is fea_id, resource_num, fea_url. It lacks the islive argument that
	 * FeatureImgList takes second.
	 */
	public VODFeatureImgList(String fea_id, String resource_num, String fea_url) {
		this.fea_id = fea_id;
		this.resource_num = resource_num;
		this.fea_url = fea_url;
	}
	
	
}
