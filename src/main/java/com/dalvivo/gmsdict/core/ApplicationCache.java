/*
 * Android Application subclass that holds a static instance and one SQLiteDatabase handle;
 * getDatabase returns that handle through a synchronized private getter.
 */
package com.dalvivo.gmsdict.core;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

public class ApplicationCache extends Application{
 	public static final String PREFS_NAME = "gmsdict.ini";
	private SQLiteDatabase _globalDB;
	private static ApplicationCache _instance;

	public static ApplicationCache getInstance(){
		return _instance;
	}

	public SQLiteDatabase getDatabase(){
		return getDb();
	}

	private synchronized SQLiteDatabase getDb(){
		return _globalDB;
	}
}
