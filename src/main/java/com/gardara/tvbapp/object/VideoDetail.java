/*
 * Holds the full description of one video entry as plain text fields plus one of two child lists,
 * either VideoObject entries or bare strings. Values come in only through the two constructors or
 * the setters and go out through the getters. Nothing is parsed, checked or derived along the way.
 * Most text items come in a base form and in _en and _hk suffixed forms, such as title, title_en
 * and title_hk, and the class never chooses among them.
 */
package com.gardara.tvbapp.object;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no no-argument constructor, so every instance is made through one of the two constructors,
 * with all thirty text values given up front even when some are null.
 */
public class VideoDetail {
	/**
	 * Package-private, like every field here, so classes in the same package can read and write it
	 * without going through the accessors.
	 */
	String summary;
    String media_type;
    String script_en;
    String summary_hk;
    /**
     * Counts and times such as totalnumber, duration and playnum are held as strings. Nothing here
     * checks that they are numeric, so any parsing, and any failure of it, is left to whoever
     * reads the value.
     */
    String totalnumber;
    String director_en;
    String actor;
    String id;
    String title;
    /**
     * Kept as a string rather than a boolean, so readers must agree on its text form themselves.
     */
    String free;
    String content_hk;
    String summary_en;
    String published;
    String actor_en;
    String title_hk;
    String title_en;
    String keywords;
    String genre_name_en;
    String actor_hk;
    String genre_name;
    String director_hk;
    String director;
    String script;
    String script_hk;
    String content;
    String duration;
    String content_en;
    String playnum;
    String genre_name_hk;
    String image_path;
    /**
     * Set only by the constructor whose last parameter is ArrayList<VideoObject>, or by
     * setVideoObject; otherwise it stays null.
     */
    ArrayList<VideoObject> videoObject;
    /**
     * Set only by the constructor whose last parameter is List<String>, or by setVideos. The two
     * lists are independent, and either may be null.
     */
    List<String> videos;
    
	public String getSummary() {
		return summary;
	}
	/**
	 * Setters, like this one, assign without checks, so null or empty text is stored as given.
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getMedia_type() {
		return media_type;
	}
	public void setMedia_type(String media_type) {
		this.media_type = media_type;
	}
	public String getScript_en() {
		return script_en;
	}
	public void setScript_en(String script_en) {
		this.script_en = script_en;
	}
	public String getSummary_hk() {
		return summary_hk;
	}
	public void setSummary_hk(String summary_hk) {
		this.summary_hk = summary_hk;
	}
	public String getTotalnumber() {
		return totalnumber;
	}
	public void setTotalnumber(String totalnumber) {
		this.totalnumber = totalnumber;
	}
	public String getDirector_en() {
		return director_en;
	}
	public void setDirector_en(String director_en) {
		this.director_en = director_en;
	}
	public String getActor() {
		return actor;
	}
	public void setActor(String actor) {
		this.actor = actor;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getFree() {
		return free;
	}
	public void setFree(String free) {
		this.free = free;
	}
	public String getContent_hk() {
		return content_hk;
	}
	public void setContent_hk(String content_hk) {
		this.content_hk = content_hk;
	}
	public String getSummary_en() {
		return summary_en;
	}
	public void setSummary_en(String summary_en) {
		this.summary_en = summary_en;
	}
	public String getPublished() {
		return published;
	}
	public void setPublished(String published) {
		this.published = published;
	}
	public String getActor_en() {
		return actor_en;
	}
	public void setActor_en(String actor_en) {
		this.actor_en = actor_en;
	}
	public String getTitle_hk() {
		return title_hk;
	}
	public void setTitle_hk(String title_hk) {
		this.title_hk = title_hk;
	}
	public String getTitle_en() {
		return title_en;
	}
	public void setTitle_en(String title_en) {
		this.title_en = title_en;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getGenre_name_en() {
		return genre_name_en;
	}
	public void setGenre_name_en(String genre_name_en) {
		this.genre_name_en = genre_name_en;
	}
	public String getActor_hk() {
		return actor_hk;
	}
	public void setActor_hk(String actor_hk) {
		this.actor_hk = actor_hk;
	}
	public String getGenre_name() {
		return genre_name;
	}
	public void setGenre_name(String genre_name) {
		this.genre_name = genre_name;
	}
	public String getDirector_hk() {
		return director_hk;
	}
	public void setDirector_hk(String director_hk) {
		this.director_hk = director_hk;
	}
	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	public String getScript() {
		return script;
	}
	public void setScript(String script) {
		this.script = script;
	}
	public String getScript_hk() {
		return script_hk;
	}
	public void setScript_hk(String script_hk) {
		this.script_hk = script_hk;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getContent_en() {
		return content_en;
	}
	public void setContent_en(String content_en) {
		this.content_en = content_en;
	}
	public String getPlaynum() {
		return playnum;
	}
	public void setPlaynum(String playnum) {
		this.playnum = playnum;
	}
	public String getGenre_name_hk() {
		return genre_name_hk;
	}
	public void setGenre_name_hk(String genre_name_hk) {
		this.genre_name_hk = genre_name_hk;
	}
	public String getImage_path() {
		return image_path;
	}
	public void setImage_path(String image_path) {
		this.image_path = image_path;
	}
	
	/**
	 * Copies every argument into the field of the same name and stores the given list as
	 * videoObject, leaving videos null. The list is stored by reference, so later changes the
	 * caller makes to it show through getVideoObject. A bare null as the last argument fits both
	 * constructors and does not compile, so cast it to the wanted list type. An ArrayList<String>
	 * selects the other constructor, since it is not an ArrayList<VideoObject>.
	 */
	public VideoDetail(String summary, String media_type, String script_en,
			String summary_hk, String totalnumber, String director_en,
			String actor, String id, String title, String free,
			String content_hk, String summary_en, String published,
			String actor_en, String title_hk, String title_en, String keywords,
			String genre_name_en, String actor_hk, String genre_name,
			String director_hk, String director, String script,
			String script_hk, String content, String duration,
			String content_en, String playnum, String genre_name_hk,
			String image_path, ArrayList<VideoObject> videoObject) {
		super();
		this.summary = summary;
		this.media_type = media_type;
		this.script_en = script_en;
		this.summary_hk = summary_hk;
		this.totalnumber = totalnumber;
		this.director_en = director_en;
		this.actor = actor;
		this.id = id;
		this.title = title;
		this.free = free;
		this.content_hk = content_hk;
		this.summary_en = summary_en;
		this.published = published;
		this.actor_en = actor_en;
		this.title_hk = title_hk;
		this.title_en = title_en;
		this.keywords = keywords;
		this.genre_name_en = genre_name_en;
		this.actor_hk = actor_hk;
		this.genre_name = genre_name;
		this.director_hk = director_hk;
		this.director = director;
		this.script = script;
		this.script_hk = script_hk;
		this.content = content;
		this.duration = duration;
		this.content_en = content_en;
		this.playnum = playnum;
		this.genre_name_hk = genre_name_hk;
		this.image_path = image_path;
		this.videoObject = videoObject;
	}
	/**
	 * Returns the stored list itself, not a copy. For an object built with the List<String>
	 * constructor it returns null unless setVideoObject was called.
	 */
	public ArrayList<VideoObject> getVideoObject() {
		return videoObject;
	}
	/**
	 * Replaces only videoObject; videos keeps its value, so both lists can be set at once.
	 */
	public void setVideoObject(ArrayList<VideoObject> videoObject) {
		this.videoObject = videoObject;
	}
	
	/**
	 * Returns the stored list itself. For an object built with the VideoObject constructor it
	 * returns null unless setVideos was called.
	 */
	public List<String> getVideos() {
		return videos;
	}
	public void setVideos(List<String> videos) {
		this.videos = videos;
	}
	
	/**
	 * Builds a detail carrying a plain list of strings; the videoObject field stays null. Both
	 * constructors take the same thirty string arguments in the same order, and only the type of
	 * the last argument decides which one is called.
	 */
	public VideoDetail(String summary, String media_type, String script_en,
			String summary_hk, String totalnumber, String director_en,
			String actor, String id, String title, String free,
			String content_hk, String summary_en, String published,
			String actor_en, String title_hk, String title_en, String keywords,
			String genre_name_en, String actor_hk, String genre_name,
			String director_hk, String director, String script,
			String script_hk, String content, String duration,
			String content_en, String playnum, String genre_name_hk,
			String image_path, List<String> videos) {
		super();
		this.summary = summary;
		this.media_type = media_type;
		this.script_en = script_en;
		this.summary_hk = summary_hk;
		this.totalnumber = totalnumber;
		this.director_en = director_en;
		this.actor = actor;
		this.id = id;
		this.title = title;
		this.free = free;
		this.content_hk = content_hk;
		this.summary_en = summary_en;
		this.published = published;
		this.actor_en = actor_en;
		this.title_hk = title_hk;
		this.title_en = title_en;
		this.keywords = keywords;
		this.genre_name_en = genre_name_en;
		this.actor_hk = actor_hk;
		this.genre_name = genre_name;
		this.director_hk = director_hk;
		this.director = director;
		this.script = script;
		this.script_hk = script_hk;
		this.content = content;
		this.duration = duration;
		this.content_en = content_en;
		this.playnum = playnum;
		this.genre_name_hk = genre_name_hk;
		this.image_path = image_path;
		// Stored by reference, so the caller's later edits to this list show through getVideos.
		this.videos = videos;
	}
	
	
}
