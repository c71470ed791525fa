/*
 * Holds one dictionary entry's fields and converts it to and from JSON. toJsonObject writes eight
 * fields and leaves out voice and isSplit. fromJsonObject reads the fields back with the opt
 * getters, so absent keys become "" or 0 instead of null.
 */
package com.dalvivo.gmsdict.pub;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 词典单词属性
 */
public class GADWordItem { 
	public String word;
	public long reserve;
	public String phonetic;
	public String voice;
	public String kind;
	public long isSplit;
	public String desc;		//释义
	public String synonym;	//近似词
	public String comment;	//词根和说明
	public String example;	//例句

	/**
	 * 把结果里的指定字符替换成 ' '
	 * @param fc
	 */
	public void trim(char fc){
		// desc must be non-null; the other three fields are replaced only when non-empty. For
		// example, with fc '|', "a|b" becomes "a b".
		this.desc = this.desc.replace(fc, ' ');
		if (this.synonym != null && this.synonym.length() > 0) {
			this.synonym = this.synonym.replace(fc, ' ');
		}
		
		if (this.comment != null && this.comment.length() > 0) {
			this.comment = this.comment.replace(fc, ' ');
		}
		
		if (this.example != null && this.example.length() > 0) {
			this.example = this.example.replace(fc, ' ');
		}
	}
	
	public static JSONObject toJsonObject(GADWordItem item) throws JSONException
	{
			JSONObject jObj = new JSONObject();
			
			jObj.put("word", item.word);
			jObj.put("desc", item.desc);
			jObj.put("kind", item.kind);
			jObj.put("phonetic", item.phonetic);
			// org.json's put removes the key when the value is null, so a null field comes back
			// from fromJsonObject as "".
			jObj.put("reserve", item.reserve);
			jObj.put("synonym", item.synonym);
			jObj.put("comment", item.comment);
			jObj.put("example", item.example);
			
			return jObj;
	}

	public static GADWordItem fromJsonObject(JSONObject jObj) 
	{
		GADWordItem item = new GADWordItem();

		item.word = jObj.optString("word");
		item.desc = jObj.optString("desc");
		item.kind = jObj.optString("kind");
		item.phonetic = jObj.optString("phonetic");
		// optInt returns an int, so reserve is read back within int range; a missing key gives 0.
		item.reserve =jObj.optInt("reserve");
		item.synonym = jObj.optString("synonym");
		item.comment = jObj.optString("comment");
		item.example = jObj.optString("example");
		
		return item;
	}	
}
