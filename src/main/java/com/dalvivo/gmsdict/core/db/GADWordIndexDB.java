/*
 * Looks up headword entries in an SQLite index whose open database the caller supplies. searchWord
 * lowercases the query and runs it through GAUtil.Encrypt with the shared seed, so it can be
 * compared against the stored ct column. It then reads the bj, ct and js columns of each matching
 * row into a GADIndexNode. Each node passes through indexIsFree: in the lite configuration a node
 * is kept only if some dcwz row for it belongs to a dictionary whose header reports isFree, and in
 * other configurations every row is kept.
 */
package com.dalvivo.gmsdict.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.core.GADDictArray;
import com.dalvivo.gmsdict.core.GADDictHeader;
import com.dalvivo.gmsdict.core.GADIndexNode;
import com.dalvivo.gmsdict.core.GADWordPos;
import com.dalvivo.gmsdict.util.GAUtil;

import java.util.ArrayList;
import java.util.Locale;

public class GADWordIndexDB 
{
	SQLiteDatabase db;
	
	public GADWordIndexDB(SQLiteDatabase indexDB) {
		db = indexDB;
	}
	
	/**
	 * Returns true at once outside the lite version. Otherwise it scans the dcwz rows for the
	 * index ID and stops at the first one whose dictionary header exists and is free. It returns
	 * false when no row qualifies or no rows match.
	 */
	private boolean indexIsFree(long nIndexID,char cSeed) {
		if(!GADConfig.getInstance().isLiteVersion())
			return true;
		String sWordPosQuery = String.format(Locale.US, "select * from dcwz where dcsy=%d",nIndexID);
		Cursor dbCursor;
		boolean bHaveFree = false;
		dbCursor = db.rawQuery(sWordPosQuery,null);
		while(dbCursor.moveToNext()) {
			GADWordPos	wordPos =  new GADWordPos();
			wordPos.dictID = dbCursor.getInt(dbCursor.getColumnIndex("cd"));
			// Only the cd column is read here, so Decrypt runs on a GADWordPos whose pos keeps its
			// default value.
			wordPos.Decrypt(cSeed);
			
			GADDictHeader dictHeader = GADDictArray.getInstance().getDictHeader(wordPos.dictID);
			if(dictHeader != null && dictHeader.isFree()) {
				bHaveFree = true;
				break;
			}
			
		}
		dbCursor.close();
		return bHaveFree;
	}
	
	public ArrayList<GADIndexNode> searchWord(String sWord,boolean bExact, int nDict) {
		
		int nTableIndex = 0;
		
		// INDEX_TABLE_COUNT is 1, so every word maps to table dcsy0; an empty sWord throws here
		// before any query runs.
		nTableIndex = sWord.charAt(0)%GAUtil.INDEX_TABLE_COUNT;
		
		// Lowercasing happens after the table is chosen from the first character, so table
		// selection sees the original case.
		sWord = sWord.toLowerCase();
		String seed_word = GAUtil.Encrypt(sWord,GADDictArray.getInstance().getSeed(),GAUtil.ENC_TYPE_INDEX);
		
		String sqlString = String.format(Locale.US,"select bj,ct,js from dcsy%d ",nTableIndex);  
		
		if(bExact)
		{
			// Exact mode needs the encrypted forms to be equal. Prefix mode takes at most 200 rows
			// whose stored ct compares at or after the encrypted query.
			sqlString += " where ct=?";
		}
		else
		{
			sqlString += " where ct>=? limit 200";
		}
		
		Log.d("indexdb",sqlString);

	
		Cursor dbCursor = db.rawQuery(sqlString,new String[] { String.valueOf(seed_word) });
		ArrayList<GADIndexNode> indexArray = new ArrayList<GADIndexNode>();
		
		while(dbCursor.moveToNext()) {
			GADIndexNode	indexNode =  new GADIndexNode();
			indexNode.indexID = dbCursor.getLong(dbCursor.getColumnIndex("bj"));
			indexNode.word  = dbCursor.getString(dbCursor.getColumnIndex("ct"));
			indexNode.desc = dbCursor.getString(dbCursor.getColumnIndex("js"));

			// The ID is saved before Decrypt runs on the node, so indexIsFree receives the value
			// exactly as read from the bj column.
			long nIndexID = indexNode.indexID;
			
			indexNode.Decrypt(GADDictArray.getInstance().getSeed());
			if(indexIsFree(nIndexID,GADDictArray.getInstance().getSeed()))
				indexArray.add(indexNode);
			// The cap counts only kept nodes, so when many rows are filtered out, more than
			// MAX_CAND_DISP_COUNT rows may be read from the cursor.
			if(indexArray.size() >= GAUtil.MAX_CAND_DISP_COUNT)
				break;
		}

		dbCursor.close();
		return indexArray;
	}

}
