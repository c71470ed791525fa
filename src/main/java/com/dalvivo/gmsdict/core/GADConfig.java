/*
 * Keeps the user settings in a lazily created singleton backed by SharedPreferences. initDefault
 * must run first: it stores the preferences object, caches the files directory and device ID, and
 * loads the cached fields once. Setters update the in-memory field and commit the new value to the
 * preferences straight away. Several getters read the preferences on every call. Whether the app
 * runs as the lite version is decided while loading, from the stored device serial.
 */
package com.dalvivo.gmsdict.core;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dalvivo.gmsdict.common.utils.CommonConfig;
import com.dalvivo.gmsdict.util.GAUtil;

public class GADConfig{
	/**
	 * Keys under which values are stored in the shared preferences object.
	 */
	public static String IS_SHOW_DESC = "IS_SHOW_DESC";
	public static String CURR_DICT_TYPE = "CURR_DICT_TYPE";
	public static String FONT_SIZE = "FONT_SIZE";
	public static String DEVICE_SN = "DEVICE_SN";
	public static String LANG = "LANG";
	public static String AUTO_GOOGLE_TRANS = "AUTO_GOOGLE_TRANS";
	public static String ACTIVE_CLOUD = "ACTIVE_CLOUD";
	public static String SYNC_NOTEBOOK_TIME = "SYNC_NOTEBOOK_TIME";
	public static String SYNC_MYWORD_TIME = "SYNC_MYWORD_TIME";

	
	private static GADConfig _instance;

	/**
	 * Preferences passed to initDefault; null until then, so every setter and every
	 * preference-backed getter needs initDefault to have run.
	 */
	SharedPreferences _settings;
	
	/**
	 * Set to true in initDefault when no device serial is stored; nothing in this class sets it
	 * back to false.
	 */
	private boolean isLiteVersion; 
	private boolean isShowDesc;
	private int currentDictType=CommonConfig.DictType.DICT_TYPE_CN;
	private String version;
	private String deviceID;
	private String deviceSN;
	private String currAppLang;
	private String filesPath;
	
	/**
	 * Guards initDefault so that repeated calls keep the first preferences object and the first
	 * loaded values.
	 */
	private boolean _isLoaded = false;
	
	public void initDefault(Context ctx,SharedPreferences setting){
		if(_isLoaded) return;
		
		// Must be assigned before setShowDesc below, which writes through _settings.
		_settings = setting;
		filesPath = ctx.getFilesDir().getAbsolutePath();
		deviceID = getDeviceId(ctx);

		Log.d("config", "deviceId:"+deviceID);
		
		Boolean showDesc = setting.getBoolean(IS_SHOW_DESC, true);
		// Goes through the setter, so the loaded value (true when the key is absent) is also
		// written back and committed.
		setShowDesc(showDesc);
		Log.d("showdesc",showDesc.toString());
		
		int currType = setting.getInt(CURR_DICT_TYPE, CommonConfig.DictType.DICT_TYPE_CN);
		currentDictType = currType;
		
		//取默认基准时间
		long time = GAUtil.getDateFromString("2012-01-01 00:00:00");
		Log.d("config defaultTime", String.format("%d", time));
		
		deviceSN = _settings.getString(DEVICE_SN, "");
		Log.d("config this.deviceID", deviceID);
		Log.d("config deviceCode", deviceSN);
		
		currAppLang = _settings.getString(LANG, "zh"); 


		// An empty or missing serial (the default is "") marks the lite version; for example, with
		// no DEVICE_SN key stored, isLiteVersion becomes true.
		if (deviceSN == null || deviceSN.length()==0) {
			isLiteVersion=true;
		}
		
		_isLoaded = true; 
	}
	
	public static GADConfig getInstance() {
		// Creates the single instance on the first call; it stays unloaded until initDefault is
		// called on it.
		if (_instance == null) 
				_instance = new GADConfig();
		return _instance;
	}

	public boolean isShowDesc() {
		return isShowDesc;
	}


	public void setShowDesc(boolean isShowDesc) {
		this.isShowDesc = isShowDesc;
		
		SharedPreferences.Editor ed = _settings
				.edit();
		
		ed.putBoolean(IS_SHOW_DESC, this.isShowDesc);
		ed.commit();
	}


	
	public void setCurrentDictType(int newDictType) {
		this.currentDictType = newDictType;
		
		SharedPreferences.Editor ed = _settings
				.edit();
		
		ed.putInt(CURR_DICT_TYPE, this.currentDictType);
		ed.commit();
	}

	public int getCurrentDictType() {
		return currentDictType;
	}
	
	public String getDeviceID(){
		return deviceID;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getCurrAppLang(){
		// Falls back to "en" in memory only, without saving it. Because initDefault defaults to
		// "zh", this happens only when an empty value was stored or the field was never loaded.
		if (this.currAppLang == null || this.currAppLang.length()==0) this.currAppLang = "en";
		return this.currAppLang;
	}

	public void setCurrAppLang(String currAppLang) {
		// Skips the preference write when the language is unchanged, for example "zh" to "zh".
		if (this.currAppLang!=null && this.currAppLang.equals(currAppLang)) return;
		
		this.currAppLang = currAppLang;
		
		SharedPreferences.Editor ed = _settings
				.edit();
		
		ed.putString(LANG, this.currAppLang);
		ed.commit();
	}

	
	public String getDestFilePath(String fileName) {
		// Joins the files directory cached by initDefault with the name; for example,
		// "gmsdict.gms" becomes <filesDir>/gmsdict.gms.
		return filesPath + "/" + fileName;
	}

	/**
	 * The offset added to the base text sizes; the settings screen keeps it as text.
	 */
	public int getFontSize() {
		// Integer.parseInt throws NumberFormatException for non-numeric text; "2" gives 2, and a
		// missing key gives 0.
		return Integer.parseInt(_settings.getString(FONT_SIZE, "0"));
	}

	public boolean isAutoGoogleTrans() {
		return _settings.getBoolean(AUTO_GOOGLE_TRANS, false);
	}

	public boolean isActiveCloud() {
		return _settings.getBoolean(ACTIVE_CLOUD, false);
	}

	public long getSyncNotebookTime() {
		return _settings.getLong(SYNC_NOTEBOOK_TIME, 0);
	}

	public void setSyncNotebookTime(long time) {
		SharedPreferences.Editor ed = _settings
				.edit();
		
		ed.putLong(SYNC_NOTEBOOK_TIME, time);
		ed.commit();
	}

	public long getSyncMyWordTime() {
		return _settings.getLong(SYNC_MYWORD_TIME, 0);
	}

	public void setSyncMyWordTime(long time) {
		SharedPreferences.Editor ed = _settings
				.edit();
		
		ed.putLong(SYNC_MYWORD_TIME, time);
		ed.commit();
	}

	public boolean isLiteVersion() {
		return isLiteVersion;
	}
	
	public String getDeviceSN() {
		return deviceSN;
	}

	/**
	 * Returns true only for a non-empty serial that differs from the loaded one; it neither stores
	 * the value nor changes the lite flag.
	 */
	public boolean setDeviceSN(String newDeviceSN) {
		//与已有注册码相同，不需要再注册
		if (newDeviceSN == null || newDeviceSN.length()==0 || newDeviceSN.equals(this.deviceSN)) return false;
		
		return true;
	}

	/**
	 * Chooses the ID by API level. From 29 up it reads ANDROID_ID. Below 29 it returns "" without
	 * READ_PHONE_STATE; otherwise it takes the telephony ID (through getImei from 26 up), or
	 * ANDROID_ID when the telephony ID is null.
	 */
	public static String getDeviceId(Context ctx){
		String deviceId=null;
		
		if (Build.VERSION.SDK_INT>=29){
			deviceId=Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		}else{
			TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
			if(ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)!=PackageManager. PERMISSION_GRANTED)
				return "";
		    
		    deviceId= tm.getDeviceId();
		    if(deviceId !=null){
		    	if(Build.VERSION.SDK_INT>=26){
		    		deviceId=tm.getImei(); 
		    	}else{
		    		deviceId=tm.getDeviceId(); 
		    	}
		    }else{
		    	deviceId=Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		    }
		}
		
		return deviceId;
	}
}
