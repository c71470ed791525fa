/*
 * Plain data holder for a dialog category: an ID and three names.
 */
package com.dalvivo.gmsdict.core;

public class GADDialogCat {
	public int nID;
	public String cnName;
	public String enName;
	public String arName;
}
