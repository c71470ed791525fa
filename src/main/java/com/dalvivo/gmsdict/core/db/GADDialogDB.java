/*
 * Reads phrasebook dialog data from the shared database: category names in Chinese, English and
 * Arabic, the dialog rows of one category, and rows that contain a search text. Dialog rows are
 * stored encrypted, so each row is decrypted after reading, and the search text is encrypted with
 * the same dialog seed and type before matching.
 */
package com.dalvivo.gmsdict.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalvivo.gmsdict.core.GADDialogCat;
import com.dalvivo.gmsdict.core.GADDialogItem;
import com.dalvivo.gmsdict.util.GAUtil;

import java.util.ArrayList;
import java.util.Locale;

public class GADDialogDB {		
	/**
	 * Returns null when no database connection is available; category names are returned as
	 * stored, without decryption.
	 */
	public ArrayList<GADDialogCat> getAllCategory(){
		
		SQLiteDatabase db = GADDBManager.getInstance().getDatabase();
		if (db == null) {
			Log.d("database", "con't get the database");
			return null;
		}
		String sql=String.format("select id,name_cn,name_en,name_ar from dialog_cat");
		ArrayList<GADDialogCat> listData = new ArrayList<GADDialogCat>();
		
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext() )
		{
			GADDialogCat gadCat = new GADDialogCat();
			int nIndex = cursor.getColumnIndex("id");
			gadCat.nID = cursor.getInt(nIndex);
			nIndex = cursor.getColumnIndex("name_en");
			gadCat.enName = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex("name_cn");
			gadCat.cnName = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex("name_ar");
			gadCat.arName = cursor.getString(nIndex);
			listData.add(gadCat);
		}
		cursor.close();
		return listData;
	}
	

	public ArrayList<GADDialogItem> getDialogByCat(long catID){
		SQLiteDatabase db = GADDBManager.getInstance().getDatabase();
		if (db == null) {
			Log.d("database", "con't get the database");
			return null;
		}
		// Locale.US keeps the number in ASCII digits whatever the device locale is.
		String sql=String.format(Locale.US, "select item1,item2,item3 from dialog where catid=%d",catID);
		ArrayList<GADDialogItem> listData = new ArrayList<GADDialogItem>();
		
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext() )
		{
			GADDialogItem item =new GADDialogItem();
			int nIndex = cursor.getColumnIndex("item1");
			// Column item1 holds the Arabic text, item2 the Chinese and item3 the English.
			item.arContent = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex("item2");
			item.cnContent = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex("item3");
			item.enContent = cursor.getString(nIndex);
			item.Decrypt();
			listData.add(item);
		}
		cursor.close();
		return listData;
	}
	/**
	 * Returns null for blank text, for English text and when there is no database.
	 */
	public ArrayList<GADDialogItem> search(String content){
		content = content.trim();
		if (content == null || content.length() ==0) {
			return null;
		}
		// English text gives no search; Arabic searches item1 and any other language searches item2.
		int nlang = GAUtil.GetLang(content);
		if (nlang == GAUtil.LANG_TYPE_EN ) {
			return null;
		}
		SQLiteDatabase db = GADDBManager.getInstance().getDatabase();
		if (db == null) {
			Log.d("database", "con't get the database");
			return null;
		}
		// The query is encrypted with the dialog seed and type and then wrapped in % on both
		// sides, so a row matches when its stored, encrypted column contains the encrypted query.
		String sEncrpt= GAUtil.Encrypt(content, GAUtil.ENC_DIALOG_SEED, GAUtil.ENC_TYPE_DIALOG);
		String sql=null;
		if (nlang == GAUtil.LANG_TYPE_AR) {
			 sql = "select item1,item2,item3 from dialog where item1 like ?";
		}else {
			 sql = "select item1,item2,item3 from dialog where item2 like ?";
			
		}
		ArrayList<GADDialogItem> listData = new ArrayList<GADDialogItem>();
		
		Cursor cursor = db.rawQuery(sql, new String[]{"%" + sEncrpt + "%"});
		while(cursor.moveToNext() )
		{
			GADDialogItem item =new GADDialogItem();
			int nIndex = cursor.getColumnIndex("item1");
			item.arContent = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex("item2");
			item.cnContent = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex("item3");
			item.enContent = cursor.getString(nIndex);
			item.Decrypt();
			listData.add(item);
		}
		cursor.close();
		return listData;
	}
}
