/*
 * Loads dictionary headers from the dictmgr table in the order of its orders column, decrypting
 * each stored id, and keeps only headers whose isFree check passes. While loading it also derives
 * the seed from the first row read; callers read it with getSeed after getAll. update writes a
 * header's name and status back.
 */
package com.dalvivo.gmsdict.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalvivo.gmsdict.core.GADDictHeader;
import com.dalvivo.gmsdict.util.GAUtil;

import java.util.ArrayList;
import java.util.Locale;

public class GADDictMgrDB {
    private static final String TABLE_NAME = "dictmgr";
    private static final String ID = "id";
    private static final String TYPE = "type";
    private static final String STATUS = "status";
    private static final String NAME = "name";
    private static final String FILE = "file";
    private SQLiteDatabase db;
    /**
     * Set by getAll from the first row, whether or not that dictionary is kept.
     */
    private char seed;
    
    public GADDictMgrDB(SQLiteDatabase db) {
	this.db = db;
    }
    
    public char getSeed() {
    	return seed;
    }
    public void setSeed(char c) {
    	seed = c;
    }
    public SQLiteDatabase getDb() {
        return db;
    }

    public void setDb(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Returns null, after logging, if the query or reading any row throws.
     */
    public ArrayList<GADDictHeader> getAll() 
    {
	try{
		Log.d("GMSDict", db.toString());
	    String sql = "select * from " + TABLE_NAME + " order by orders";
	    
	    Cursor cursor = db.rawQuery(sql, null);
	    
	    Log.d("GMSDict1", db.toString());
	    
	    ArrayList<GADDictHeader> dicts = new ArrayList<GADDictHeader>();
	    Log.d("GMSDict2", db.toString());
	    int i =0;
	    while (cursor.moveToNext()) 
	    {
	    	GADDictHeader dictHeader = new GADDictHeader();
	    	int nNameIndex = cursor.getColumnIndex(ID);
	    	dictHeader.nID = cursor.getInt(nNameIndex);
	    	dictHeader.nID = (int) GAUtil.IntDecrypt(dictHeader.nID, GAUtil.ENC_DEFAULT_SEED, GAUtil.ENC_TYPE_INDEX);
	    	nNameIndex = cursor.getColumnIndex(TYPE);
	    	dictHeader.nType = cursor.getInt(nNameIndex);
	    	
	    	nNameIndex = cursor.getColumnIndex(STATUS);
	    	dictHeader.nStatus = cursor.getInt(nNameIndex);
	    	
	    	nNameIndex = cursor.getColumnIndex(NAME);
	    	dictHeader.sName = cursor.getString(nNameIndex);
	    	
	    	nNameIndex = cursor.getColumnIndex(FILE);
	    	dictHeader.sFile = cursor.getString(nNameIndex);
	    	// The cast keeps the low 16 bits of the masked id: a decrypted id of 0x12345 stays
	    	// 0x12345 after the mask and becomes char 0x2345.
	    	if (i==0) {
	    		seed = (char)( (dictHeader.nID)& 0xfffffL);
	    	}
	    	// Headers that fail isFree are skipped but still advance i, so the seed always comes
	    	// from the first row.
	    	if (dictHeader.isFree()) {
	    		dicts.add(dictHeader);
	    	}
	    	i++;
	    }
	    cursor.close();
	    return dicts;
	}catch(Exception ex) 
	{
		Log.d("GMSDict", ex.toString());
		return null;
	}
    }
    
    /**
     * Matches on the id in decimal form; nID here is the decrypted value, so it is encrypted
     * again as getAll decrypted it, to match the stored column.
     */
    void update(GADDictHeader dictNode)
	{
		ContentValues values = new ContentValues();
		values.put(NAME, dictNode.sName);
		values.put(STATUS, dictNode.nStatus);
		String[] params={String.format(Locale.US, "%d",GAUtil.IntEncrypt(dictNode.nID, GAUtil.ENC_DEFAULT_SEED, GAUtil.ENC_TYPE_INDEX))}; 
		
		this.db.update(TABLE_NAME, values, ID + "=?", params);
	}
}
