/*
 * A word's location as a dictionary ID and a position, transformed in place with the index type
 * and the caller's seed. toString gives, for example, "dict:3 pos:120".
 */
package com.dalvivo.gmsdict.core;

import com.dalvivo.gmsdict.util.GAUtil;

import java.util.Locale;

/**
 * 存储在索引库中的词典位置
 */
public class GADWordPos {
	public int dictID;
	public long pos;
	
	public void Encrypt(char c){
		// The long result is narrowed back to int for dictID.
		this.dictID = (int)GAUtil.IntEncrypt(this.dictID, c, GAUtil.ENC_TYPE_INDEX);
		this.pos = GAUtil.IntEncrypt(this.pos , c,GAUtil.ENC_TYPE_INDEX);
	}

	public void Decrypt(char c){
		this.dictID = (int)GAUtil.IntDecrypt(this.dictID, c, GAUtil.ENC_TYPE_INDEX);
		this.pos = GAUtil.IntDecrypt(this.pos , c,GAUtil.ENC_TYPE_INDEX);
	}
	
	@Override
	public String toString(){
		return String.format(Locale.US,"dict:%d pos:%d", this.dictID,this.pos);
	}
}
