/*
 * Carries one grid entry, made of a numeric id, a title and two image strings, which are read and
 * written through plain accessors.
 */
package com.braredor.skoda.skodacare.define;

public class GridInfo {
	private int gridId;
	private String title_image;
	private String gridTitle;
	private String content_image;
	
	/**
	 * Leaves gridId at 0 and the three strings null until the setters fill them.
	 */
	public GridInfo() {
		super();
	}



	/**
	 * Sets every field at once; no argument is checked.
	 */
	public GridInfo(int gridId, String title_image, String gridTitle,
			String content_image) {
		super();
		this.gridId = gridId;
		this.title_image = title_image;
		this.gridTitle = gridTitle;
		this.content_image = content_image;
	}
	
	public int getGridId() {
		return gridId;
	}
	public void setGridId(int gridId) {
		this.gridId = gridId;
	}
	public String getTitle_image() {
		return title_image;
	}
	public void setTitle_image(String title_image) {
		this.title_image = title_image;
	}
	public String getGridTitle() {
		return gridTitle;
	}
	public void setGridTitle(String gridTitle) {
		this.gridTitle = gridTitle;
	}
	public String getContent_image() {
		return content_image;
	}
	public void setContent_image(String content_image) {
		this.content_image = content_image;
	}
}
