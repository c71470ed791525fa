/*
 * Reads and writes the user's own word list in the myword table of the shared database, using the
 * connection taken from GADDBManager when each instance is created. addMyWord inserts or updates
 * by word, and local changes increase a sync counter kept in GADConfig. sync replaces the whole
 * table with a server list and then stores the server's time in that counter.
 */
package com.dalvivo.gmsdict.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.pub.GADWordItem;

import java.util.ArrayList;

public class GADMywordDB {
	private static final String ID = "id";
    private static final String WORD = "word";
    private static final String DESC = "description";
    private static final String COMMENT = "comment";
    private static final String EXAMPLE = "example";
    private static final String VOICE = "voice";
    
    SQLiteDatabase db = GADDBManager.getInstance().getDatabase();
    public GADMywordDB() {
	}
	
	/**
	 * Newest rows come first, by descending id; the id is stored in reserve.
	 */
	public ArrayList<GADWordItem> getAll() 
	{
		ArrayList<GADWordItem> listData = new ArrayList<GADWordItem>();
		String sql = String.format("select id,word,description,comment,example,voice from myword order by id desc");
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext())
		{
			GADWordItem mwItem = new GADWordItem();
			int nIndex = cursor.getColumnIndex(ID);
			mwItem.reserve = cursor.getLong(nIndex);
			nIndex = cursor.getColumnIndex(WORD);
			mwItem.word = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex(DESC);
			mwItem.desc = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex(COMMENT);
			mwItem.comment = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex(EXAMPLE);
			mwItem.example = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex(VOICE);
			mwItem.voice = cursor.getString(nIndex);
			listData.add(mwItem);
		}
		cursor.close();
		return listData;
	} 
	 
	public ArrayList<GADWordItem> searchMyWord(String word, boolean bExact)
	{
		// Returns null for a null or empty word. Exact mode uses equality; otherwise the word
		// becomes a LIKE prefix, so cat matches cat and category in ascending order, and any % or
		// _ in the word acts as a wildcard.
		if (word == null || word.length() ==0) return null;
		ArrayList<GADWordItem> listData = new ArrayList<GADWordItem>();
		String sql = "select * from myword ";
		String sTail;
		String sArg;
		if (bExact) {
			sTail = " where word=?";
			sArg = word;
		}else {
			sTail = " where word like ? order by word asc";
			sArg = word + "%";
		}
		sql += sTail;
		
		Cursor cursor = db.rawQuery(sql, new String[]{sArg});
		while(cursor.moveToNext())
		{
			GADWordItem mwItem = new GADWordItem();
			int nIndex = cursor.getColumnIndex(ID);
			mwItem.reserve = cursor.getLong(nIndex);
			nIndex = cursor.getColumnIndex(WORD);
			mwItem.word = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex(DESC);
			mwItem.desc = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex(COMMENT);
			mwItem.comment = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex(EXAMPLE);
			mwItem.example = cursor.getString(nIndex);
			nIndex = cursor.getColumnIndex(VOICE);
			mwItem.voice = cursor.getString(nIndex);
			listData.add(mwItem);
		}
		cursor.close();
		return listData;
	}
	
	public int deleteMyword(String word) 
	{
		// A null or empty word deletes every row.
		if (word != null && word.length() >0 ) {
			db.execSQL("delete from myword where word=?", new Object[]{word});
		}else {
			db.execSQL("delete from myword");
		}
		return 0;
	}
	/**
	 * Updates the row with the same word if one exists, else inserts one; the voice column is not
	 * written.
	 */
	public int addMyWord(GADWordItem mwitem, boolean bSync)
	{
		String sql = "select * from myword where word=?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(mwitem.word)});
		Object[] args;
		if(cursor.moveToNext())
		{
			sql = "update myword set description=?,comment=?,example=? where word=?";
			args = new Object[]{String.valueOf(mwitem.desc), String.valueOf(mwitem.comment),
					String.valueOf(mwitem.example), String.valueOf(mwitem.word)};
		}else{
			sql = "insert into myword(word,description,comment,example) values(?,?,?,?)";
			args = new Object[]{String.valueOf(mwitem.word), String.valueOf(mwitem.desc),
					String.valueOf(mwitem.comment), String.valueOf(mwitem.example)};
		}
		cursor.close();
		
		db.execSQL(sql, args);
		
		// A local edit (bSync false) adds one to the sync counter, for example 41 becomes 42; rows
		// written by sync leave the counter alone.
		if (!bSync) {
			long lTime = GADConfig.getInstance().getSyncMyWordTime();
			lTime++;
			GADConfig.getInstance().setSyncMyWordTime(lTime);
		}
		return 0;
	}
	
	public void sync(ArrayList<GADWordItem> arrItems, long lsynctime) 
	{
		// A null or empty list leaves the table untouched; otherwise all rows are deleted first,
		// the server list is re-added with bSync true, and the counter is then set to the server's
		// time.
		if (arrItems== null|| arrItems.size() ==0 ) return ;
		
		String sql = "delete from myword";
		db.execSQL(sql);
		for (int i=0;i<arrItems.size(); i++ ) {
			GADWordItem item = arrItems.get(i);
			addMyWord(item, true);
		}
		GADConfig.getInstance().setSyncMyWordTime(lsynctime);
	}
}
