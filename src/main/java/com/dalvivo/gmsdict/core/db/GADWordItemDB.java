/*
 * Reads dictionary entries in two steps. getWordPos queries the dcwz table of the database held by
 * GADDBManager for the dictionary ID and position pairs linked to an index ID. getWordItem loads
 * the entry text at a given offset from a data file. A missing data file is first copied from the
 * assets data folder to the path given by GADConfig, which needs setAssetManager to have been
 * called beforehand.
 */
package com.dalvivo.gmsdict.core.db;

import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.core.GADWordPos;
import com.dalvivo.gmsdict.pub.GADWordItem;
import com.dalvivo.gmsdict.pub.GAEncrypt;
import com.dalvivo.gmsdict.util.GAUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

public class GADWordItemDB 
{
	AssetManager mAssetManager;
	SQLiteDatabase db;

	
	public GADWordItemDB()	{
		db = GADDBManager.getInstance().getDatabase();
	}
	
	public  AssetManager getAssetManager() {
		return mAssetManager;
	}

	public void setAssetManager(AssetManager mAssetManager) {
		this.mAssetManager = mAssetManager;
	}

	/**
	 * Returns null for a null or empty file name, when GAEncrypt yields no item, or when any step
	 * throws. Otherwise it returns the item with surrounding double quotes trimmed.
	 */
	public GADWordItem getWordItem(String sFileName,long offset)
	{
		if(sFileName == null || sFileName.length() == 0)
			return null;
		Log.d("Getworditem",sFileName);
			
		try {
			String sDstFile = GADConfig.getInstance().getDestFilePath(sFileName);
			
			Log.d("get itme",sDstFile);
			
			// checkFile decides whether the local copy already exists, so the asset is copied once
			// and later calls read the local file.
			boolean bCopyed = GAUtil.checkFile(sDstFile);
			if(!bCopyed) {
				Log.d("copyfile",sDstFile);
				InputStream is = mAssetManager.open("data/"+sFileName);
				Log.d("InputStream",is.toString());
				GAUtil.copyFile(is,sDstFile);
			}
			
			GAEncrypt encrypt = new GAEncrypt();
			GADWordItem wordItem = encrypt.getWordItem(sDstFile, offset);		
			if(wordItem == null) {
				Log.d("can't get worditem",sDstFile);
				return null;
			}
			wordItem.trim('\"');
			return wordItem;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
	
	public ArrayList<GADWordPos> getWordPos(long nIndexID,char cSeed)
	{
		// The ID is encoded with IntEncrypt before querying, so callers pass the plain index ID
		// and cSeed must match the seed used when the table was written.
		long nFilterID = GAUtil.IntEncrypt(nIndexID,cSeed,GAUtil.ENC_TYPE_INDEX);
		String sWordPosQuery = String.format(Locale.US,"select * from dcwz where dcsy=%d",nFilterID);
		Cursor dbCursor;
		
		dbCursor = db.rawQuery(sWordPosQuery,null);
		ArrayList<GADWordPos> wordArray = new ArrayList<GADWordPos>();
		
		while(dbCursor.moveToNext()) {
			GADWordPos	wordPos =  new GADWordPos();
			wordPos.dictID = dbCursor.getInt(dbCursor.getColumnIndex("cd"));
			wordPos.pos  = dbCursor.getLong(dbCursor.getColumnIndex("wz"));
			wordPos.Decrypt(cSeed);
			wordArray.add(wordPos);
			// The size is checked after adding, so the list stops at 51 entries: the 51st add
			// makes the size 51, which is greater than 50, and the loop breaks.
			if(wordArray.size() > 50)
				break;
		}

		dbCursor.close();
		
		return wordArray;
		
	}

}
