/*
 * Data holder for one article or advert entry, with four strings that each have a getter and
 * setter. Each field is null until its setter is called.
 */
package com.dalvivo.service.bean;

/**
 * 功能描述：文章/广告
 */
public class CGDArticle extends BaseBean {
	private String title; //标题
	private String desc; //简介
	private String image; //图片地址
	private String url; //链接
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
