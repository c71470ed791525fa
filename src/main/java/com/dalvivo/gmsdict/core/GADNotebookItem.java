/*
 * Notebook entry whose JSON conversion carries only type and word. nID and indexID are not
 * written, so a read-back object has them at 0, and a missing word becomes "".
 */
package com.dalvivo.gmsdict.core;

import org.json.JSONException;
import org.json.JSONObject;

public class GADNotebookItem {
	public long nID;
	public long nType;
	public long indexID;
	public String word;
	
	public static JSONObject toJsonObject(GADNotebookItem item) throws JSONException
	{
			JSONObject jObj = new JSONObject();
			
			jObj.put("type", item.nType);
			jObj.put("word", item.word);
			
			return jObj;
	}
	
	public static GADNotebookItem fromJsonObject(JSONObject jObj) 
	{
		GADNotebookItem item = new GADNotebookItem();

		item.nType = jObj.optInt("type");
		item.word = jObj.optString("word");
		
		return item;
	}
	
	
}
