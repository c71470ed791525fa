/*
 * Serializable holder for one dialog entry in three languages; Decrypt replaces each field in
 * place with its decoded text, using the fixed dialog seed and type.
 */
package com.dalvivo.gmsdict.core;

import com.dalvivo.gmsdict.util.GAUtil;

import java.io.Serializable;

/**
 * 对话内容项
 *
 */
public class GADDialogItem implements Serializable{
	private static final long serialVersionUID = -4502373426417921017L;
	public String cnContent;
	public String enContent;
	public String arContent;
	
	/**
	 * Empty or null fields become null.
	 */
	public void Decrypt(){
		this.cnContent = GAUtil.Decrypt(this.cnContent , GAUtil.ENC_DIALOG_SEED,GAUtil.ENC_TYPE_DIALOG);
		this.enContent = GAUtil.Decrypt(this.enContent , GAUtil.ENC_DIALOG_SEED,GAUtil.ENC_TYPE_DIALOG);
		this.arContent = GAUtil.Decrypt(this.arContent , GAUtil.ENC_DIALOG_SEED,GAUtil.ENC_TYPE_DIALOG);
	}
}
