/*
 * Shares one read-write SQLite connection to the user database across the app, behind a single
 * instance. The database file lives at the config's destination path and is copied from the
 * bundled asset data/gmsdict.gms when it is missing.
 */
package com.dalvivo.gmsdict.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.util.GAUtil;

import java.io.IOException;
import java.io.InputStream;

public class GADDBManager {
	private static GADDBManager _instance=null; 
	private Context _context=null;
	private SQLiteDatabase _globalDB = null;
	
	public static GADDBManager getInstance() {
		if (_instance ==null) {
			_instance = new  GADDBManager();
		}
		return _instance;
	}
	/**
	 * Needs a non-null context on its first call; later calls may pass null and reuse the stored
	 * one, as getDb does.
	 */
	public void checkDatabase(Context context) throws IOException {
		if(context != null) {
			_context =context;
		}
		String sUserDb = GADConfig.getInstance().getDestFilePath("gmsdict.gms");
		Log.d("GMSDict1", sUserDb);
		if (!GAUtil.checkFile(sUserDb)) {
			Log.d("GMSDict", "copy the file");
			InputStream inputStream = _context.getAssets().open("data/gmsdict.gms");
			GAUtil.copyFile(inputStream, sUserDb);
			inputStream.close();
			Log.d("GMSQuran", "before unzip");
			Log.d("GMSQuran", "after unzip");
		}
	}
	public SQLiteDatabase getDatabase() {
		return getDb();
	}
	/**
	 * Synchronized so concurrent first calls open one connection; if opening fails the error is
	 * printed, null is returned and the next call tries again.
	 */
	private synchronized SQLiteDatabase getDb() {
		if(_globalDB == null) {
			try{
				checkDatabase(null);
				String sUserDb = GADConfig.getInstance().getDestFilePath("gmsdict.gms");
		        _globalDB =	SQLiteDatabase.openDatabase(sUserDb,null, SQLiteDatabase.OPEN_READWRITE);
		        
		        Log.d("GMSDB", _globalDB.toString());
		        
			}catch(Exception ex) {
				ex.printStackTrace();
			}
        }
		return _globalDB;
	}
	
}
