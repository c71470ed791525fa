/*
 * JNI bridge whose native library is loaded when the class is first initialized; GAUtil passes a
 * seed character as x and an ENC_TYPE constant as y.
 */
package com.dalvivo.gmsdict.pub;

public class GAEncrypt {
	static {		
		System.loadLibrary("GAEncrypt");
	}
	public native int add(int x,int y);	
	public native char[] Encrypt(char[] content,char x, int y);	
	public native char[] Decrypt(char[] content,char x, int y);	
	public native long IntEncrypt(long nValue,char x, int y);
	public native long IntDecrypt(long nValue,char x, int y);
	public native GADWordItem getWordItem(String word,long pos);
	
	public native boolean checkSN(String key,String hashsn);
}
