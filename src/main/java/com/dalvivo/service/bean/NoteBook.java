/*
 * Data holder for one notebook entry. type tells the kinds apart, with the values given in the
 * class comment, and dictType records the dictionary the entry belongs to. The int fields default
 * to 0 and the strings to null until set.
 */
package com.dalvivo.service.bean;

/**
 * 功能描述：笔记本项目（1-历史记录,2-收藏）
 */
public class NoteBook extends BaseBean {
	private int serverId; //主键id
	private int idxId; //索引（Dcsy的bj）
	private String word; //词条
	private String desc; //解释
	private int type; //类型
	private int dictType; //词典类型
	public int getServerId() {
		return serverId;
	}
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	public int getIdxId() {
		return idxId;
	}
	public void setIdxId(int idxId) {
		this.idxId = idxId;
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
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getDictType() {
		return dictType;
	}
	public void setDictType(int dictType) {
		this.dictType = dictType;
	}
}
