/*
 * Plain data holder for one dialogue category: a numeric id, its name in three languages and the
 * dialogue items filed under it. Every field is read and written through unchecked getters and
 * setters.
 */
package com.dalvivo.service.bean;

import java.util.List;

/**
 * 功能描述：语境分类目录
 */
public class CDialogCatalog extends BaseBean {
	private int cataid;
	private String cnName; //中文
	private String arName; //阿语
	private String enName; //英语
	/**
	 * Stays null until set. The setter keeps the caller's list reference and the getter returns it
	 * as is, so both sides share one list instance.
	 */
	private List<CDialogItem> items;   //多个子项
	public int getCataid() {
		return cataid;
	}
	public void setCataid(int cataid) {
		this.cataid = cataid;
	}
	public String getCnName() {
		return cnName;
	}
	public void setCnName(String cnName) {
		this.cnName = cnName;
	}
	public String getArName() {
		return arName;
	}
	public void setArName(String arName) {
		this.arName = arName;
	}
	public String getEnName() {
		return enName;
	}
	public void setEnName(String enName) {
		this.enName = enName;
	}
	public List<CDialogItem> getItems() {
		return items;
	}
	public void setItems(List<CDialogItem> items) {
		this.items = items;
	}
	
	
	
}
