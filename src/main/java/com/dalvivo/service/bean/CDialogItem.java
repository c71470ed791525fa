/*
 * Data holder for one context entry, with three text columns that each have a getter and setter;
 * each column is null until set.
 */
package com.dalvivo.service.bean;

/**
 * 功能描述：语境条目
 */
public class CDialogItem extends BaseBean {
	private String item1; //阿语
	private String item2; //中文
	private String item3; //英语
	public String getItem1() {
		return item1;
	}
	public void setItem1(String item1) {
		this.item1 = item1;
	}
	public String getItem2() {
		return item2;
	}
	public void setItem2(String item2) {
		this.item2 = item2;
	}
	public String getItem3() {
		return item3;
	}
	public void setItem3(String item3) {
		this.item3 = item3;
	}
}
