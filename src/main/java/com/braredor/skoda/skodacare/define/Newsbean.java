/*
 * Mutable holder for one news item's fields, all kept as strings. NewsAdapter reads title,
 * begindate and thumbnail, and it also uses thumbnail as the key for row reuse.
 */
package com.braredor.skoda.skodacare.define;

public class Newsbean {
	private String addr;
	private String begindate;
	/**
	 * Paging values are stored as text; nothing here parses them.
	 */
	private String currentpage;
	private String pagecount;
	/**
	 * NewsAdapter.getView calls equals on this value, so it must be non-null for any item shown in
	 * that list.
	 */
	private String thumbnail;
	private String title;
	private String type;
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getBegindate() {
		return begindate;
	}
	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}
	public String getCurrentpage() {
		return currentpage;
	}
	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}
	public String getPagecount() {
		return pagecount;
	}
	public void setPagecount(String pagecount) {
		this.pagecount = pagecount;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
}
