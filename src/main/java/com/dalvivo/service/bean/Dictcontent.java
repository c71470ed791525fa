/*
 * Data holder for one dictionary entry: the dictionary's name, the word, and three text parts.
 * Each has a plain getter and setter, and each field stays null until set, so readers must expect
 * null for any part that was not filled.
 */
package com.dalvivo.service.bean;

/**
 * 功能描述：词条内容
 */
public class Dictcontent extends BaseBean {
	private String dictName; //词典名
	private String word; //词条
	private String descr; //解释
	private String comment; //注释
	private String example; //例句
	public String getDictName() {
		return dictName;
	}
	public void setDictName(String dictName) {
		this.dictName = dictName;
	}
	public String getWord() {
		return word;
	}
	public void setWord(String word) {
		this.word = word;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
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
