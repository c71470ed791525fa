/*
 * Data holder for one word in the user's own word list. serverId is 0 until set, and the four text
 * fields are null until set. Each field is read and written only through its matching getter and
 * setter.
 */
package com.dalvivo.service.bean;

/**
 * 功能描述：我的词库单词
 */
public class MyWord extends BaseBean {
	private int serverId; //主键id
	private String word; //单词
	private String desc; //解释
	private String comment; //描述
	private String example; //例句
	public int getServerId() {
		return serverId;
	}
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getExample() {
		return example;
	}
	public void setExample(String example) {
		this.example = example;
	}
}
