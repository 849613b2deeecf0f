/*
 * Holds one category entry, made of an id, a name, two picture paths and a weight, all as plain
 * strings set in the constructor or later through the setters.
 */
package com.gardara.tvbapp.object;

public class VideoTypeList {
	String id;
	String name;
	String link_pic;
	String hover_pic;
	/**
	 * Held as text, so any ordering by weight must parse it first; compared as strings, "10" sorts
	 * before "9".
	 */
	String weight;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLink_pic() {
		return link_pic;
	}
	public void setLink_pic(String link_pic) {
		this.link_pic = link_pic;
	}
	public String getHover_pic() {
		return hover_pic;
	}
	public void setHover_pic(String hover_pic) {
		this.hover_pic = hover_pic;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	
	public VideoTypeList(String id, String name, String link_pic,
			String hover_pic, String weight) {
		super();
		this.id = id;
		this.name = name;
		this.link_pic = link_pic;
		this.hover_pic = hover_pic;
		this.weight = weight;
	}
	
	
	
}
