/*
 * One dictionary index entry. Encrypt and Decrypt each transform the ID, word and description in
 * place through GAUtil, using the caller's seed and the index type; empty strings come back as
 * null.
 */
package com.dalvivo.gmsdict.core;

import com.dalvivo.gmsdict.util.GAUtil;

/**
 * 词典索引项
 *
 */
public class GADIndexNode {
	public long indexID;
	public String word;
	public String desc;
	
	public void Encrypt(char code){
		this.indexID = GAUtil.IntEncrypt(this.indexID, code, GAUtil.ENC_TYPE_INDEX);
		this.word = GAUtil.Encrypt(this.word, code , GAUtil.ENC_TYPE_INDEX);
		this.desc = GAUtil.Encrypt(this.desc, code , GAUtil.ENC_TYPE_INDEX);
	}

	public void Decrypt(char code){
		this.indexID = GAUtil.IntDecrypt(this.indexID, code, GAUtil.ENC_TYPE_INDEX);
		this.word = GAUtil.Decrypt(this.word, code , GAUtil.ENC_TYPE_INDEX);
		this.desc = GAUtil.Decrypt(this.desc, code , GAUtil.ENC_TYPE_INDEX);
	}

}
