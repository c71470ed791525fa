package com.dalvivo.gmsdict.ui;

import java.io.Serializable;

/**
 * One row of a list: the text, a detail line, a tag (the index or category ID) and any data
 * a click handler reads back.
 */
public class GAUIListItemText implements Serializable {
	/**
	 * Kept fixed so serialized items still read back after the class changes.
	 */
	private static final long serialVersionUID = 1L;
	private String text;
	private String detail;
	/**
	 * Defaults to 0 when never set.
	 */
	private long tag;
	/**
	 * Held as Object, so serializing fails with NotSerializableException unless data is
	 * Serializable or null.
	 */
	private Object data;

	public GAUIListItemText() {
	}

	public GAUIListItemText(String text, String detail) {
		this.text = text;
		this.detail = detail;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public long getTag() {
		return tag;
	}

	public void setTag(long tag) {
		this.tag = tag;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
