/*
 * Sets up the app process. Helper utilities get the application context first, then the dictionary
 * engine is loaded: settings, then a database check, then the dictionary list. Crash reporting is
 * set up last.
 */
package com.dalvivo.gmsdict.common.base;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import com.dalvivo.gmsdict.common.utils.AppContextUtils;
import com.dalvivo.gmsdict.common.utils.ScreenUtils;
import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.core.GADDictArray;
import com.dalvivo.gmsdict.core.db.GADDBManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;

public class GMSApplication extends Application {
	private final static int MEMORY_CACHE_SIZE_MAX = 10 * 1024 * 1024;
	private final static int THREAD_POOL_MAX = 5;
	private final static int MAX_IMG_W_FOR_MEMORY_CACHE = 240;
	private final static int MAX_IMG_H_FOR_MEMORY_CACHE = 240;

	@Override
	public void onCreate() {
		super.onCreate();
		initUtils();
		// The engine of the older screens: settings first, since the database path comes from them.
		GADConfig.getInstance().initDefault(this, PreferenceManager.getDefaultSharedPreferences(this));
		try {
			// An IOException here is only printed, and startup goes on to load the dictionaries
			// anyway.
			GADDBManager.getInstance().checkDatabase(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		GADDictArray.getInstance().initDicts();
		// Set up after the steps above, so it does not report failures that happen during them.
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
	}

	private void initUtils() {
		AppContextUtils.initApp(this);
		ScreenUtils.init(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate, so classes in secondary dex files can be loaded during onCreate.
		MultiDex.install(this);
	}
}
