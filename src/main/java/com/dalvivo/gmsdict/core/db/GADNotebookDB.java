/*
 * Manages the notebook table of the shared database, where each row has a type, a word and an
 * index id, through a single shared instance. Adds skip a word already stored under the same type,
 * and local adds and deletes increase the notebook sync counter in GADConfig. sync swaps all
 * non-history rows for a server list, and getItems reads rows filtered by type.
 */
package com.dalvivo.gmsdict.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.core.GADNotebookItem;
import com.dalvivo.gmsdict.util.GAUtil;

import java.util.ArrayList;
import java.util.Locale;

public class GADNotebookDB {
 	private static GADNotebookDB _instance = null;
	/**
	 * Connection taken from GADDBManager when the single instance is created.
	 */
	SQLiteDatabase db = GADDBManager.getInstance().getDatabase();
	public static GADNotebookDB getInstance() {
		if (_instance == null) {
			_instance = new  GADNotebookDB();
		}
		return _instance;
	}
	
	public int addNotebook(GADNotebookItem item, boolean bSync) 
	{
		// A word already present under the same type is left as is, and 0 is returned without
		// touching the sync counter.
		String sql = String.format(Locale.US, "select id,word,idxid from notebook where type=%d and word=?", item.nType);
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(item.word)});
		if (cursor.moveToNext()) {
			cursor.close();
			return 0;
		}else{
			cursor.close();
			sql = String.format(Locale.US,"insert into notebook(type,word,idxid) values(%d,?, %d)", item.nType, item.indexID);
			db.execSQL(sql, new Object[]{String.valueOf(item.word)});
		}
		if (!bSync) {
			long lTime = GADConfig.getInstance().getSyncNotebookTime();
			lTime++;
			GADConfig.getInstance().setSyncNotebookTime(lTime);
		}
		return 0;
	}
	
	public int deleteNotebookItems(String word, long type) 
	{
		 // An empty word deletes every row of the type; the counter is increased even when nothing
		 // was deleted.
		 String sql = String.format(Locale.US,"delete from notebook where type=%d", type);
		 if (word.length() > 0) {
			sql = String.format(Locale.US,"delete from notebook where word=? and type=%d", type);
			db.execSQL(sql, new Object[]{word});
		 }else {
			db.execSQL(sql);
		 }
		 long lTime = GADConfig.getInstance().getSyncNotebookTime();
		 lTime++;
		 GADConfig.getInstance().setSyncNotebookTime(lTime);
		return 0;
	}
	
	public void sync(ArrayList<GADNotebookItem> arrItems, long lsynctime) 
	{
		if (arrItems == null || arrItems.size()==0) return;
		// History entries stay local and are kept; all other types are replaced by the server list.
		String sql = String.format(Locale.US,"delete from notebook where type!=%d", GAUtil.NOTEBOOK_TYPE_HISTORY);
		db.execSQL(sql);
		// Items are added with bSync true, so duplicates within the list are dropped and the
		// counter is left alone until it is set to the server time below.
		for (int i =0; i<arrItems.size(); i++) {
			GADNotebookItem item = arrItems.get(i);
			addNotebook(item, true);
		}
		GADConfig.getInstance().setSyncNotebookTime(lsynctime);
	}
	
	public ArrayList<GADNotebookItem> getItems(int nType) 
	{
		ArrayList<GADNotebookItem> listData = new ArrayList<GADNotebookItem>();
		String sql = "select id,type,word,idxid from notebook";
		// NOTEBOOK_TYPE_ALL returns every row, NOTEBOOK_TYPE_SYNC returns all but history, and any
		// other value returns that type only.
		if (nType == GAUtil.NOTEBOOK_TYPE_SYNC) {
			sql = String.format(Locale.US,"select id,type,word,idxid from notebook where type!=%d", GAUtil.NOTEBOOK_TYPE_HISTORY);
		}
		else if (nType != GAUtil.NOTEBOOK_TYPE_ALL) {
			sql = String.format(Locale.US,"select id,type,word,idxid from notebook where type=%d", nType);
		}
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext())
		{
			GADNotebookItem item = new GADNotebookItem();
			int nIndex = cursor.getColumnIndex("id");
			item.nID = cursor.getLong(nIndex);
			nIndex = cursor.getColumnIndex("type");
			item.nType = cursor.getLong(nIndex);
			nIndex = cursor.getColumnIndex("word");
			item.word = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex("idxid");
			item.indexID = cursor.getLong(nIndex);
			listData.add(item);
		}
		cursor.close();
		return listData;
	}
}
