/*
 * Background sync work for the device. run logs its counter, builds and logs the auto-registration
 * request from the device type, device id and version, then queries the cloud flag and calls the
 * tip hook. updateLocalNotebook and postNotebook, which run does not call, move notebook entries
 * between server JSON and the local notebook table. Each of these methods catches and prints its
 * own exceptions.
 */
package com.dalvivo.gmsdict.core;

import android.util.Base64;
import android.util.Log;

import com.dalvivo.gmsdict.core.db.GADNotebookDB;
import com.dalvivo.gmsdict.util.GAUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GADSyncThread extends Thread{
	private int _statNum = 0;
	public void run( ) {
		Log.d("GADSync thread", String.format("%d",_statNum));
		
		syncRegister();//autoregister
		
		GADConfig.getInstance().isActiveCloud();
		getMessageTips();
	}
	void syncRegister() {
		try{
			// The lite build registers as SOFT_TYPE_DICT_ANDROID_LITE and the full one as
			// SOFT_TYPE_DICT_ANDROID_FULL; the type is sent in the registration URL.
			int nDeviceType= GADConfig.getInstance().isLiteVersion()?GAUtil.SOFT_TYPE_DICT_ANDROID_LITE:GAUtil.SOFT_TYPE_DICT_ANDROID_FULL;
			String siUrl=String.format("http://sync.example/autoregister.php?devicetype=%d&deviceid=%s&version=%d", 
					nDeviceType, GADConfig.getInstance().getDeviceID(), GAUtil.SOFT_VERSION);
			Log.d("syncRegister", siUrl);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Expects a JSON object with a serverTime string and a notebooks array; entries are converted
	 * one by one and, if there are any, passed to GADNotebookDB.sync, which replaces every
	 * non-history row and stores the parsed server time.
	 */
	void updateLocalNotebook() {
		try{
			String siUrl = String.format("http://sync.example/sync_notebook_json.php?act=getnotebook&deviceid=%s",
					GADConfig.getInstance().getDeviceID() );
			String res =null;
			
			JSONObject jsRoot = new JSONObject(res);           			
			
			String sServerTime = jsRoot.getString("serverTime");
			JSONArray jsaNoteBook = jsRoot.getJSONArray("notebooks");
			ArrayList<GADNotebookItem> arrNoteBook = new ArrayList<GADNotebookItem>();
			for (int i =0; i<jsaNoteBook.length(); i++) {
				JSONObject jsItem = jsaNoteBook.getJSONObject(i);
				GADNotebookItem item = GADNotebookItem.fromJsonObject(jsItem);
				arrNoteBook.add(item);
			}
			if (arrNoteBook.size()>0) {
				GADNotebookDB notebookdb = GADNotebookDB.getInstance();
				notebookdb.sync(arrNoteBook, GAUtil.getDateFromString(sServerTime));
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	void postNotebook() {
		try {
			GADNotebookDB notebookdb = GADNotebookDB.getInstance();
			ArrayList<GADNotebookItem> arrItems = notebookdb.getItems(4);
			// Stops without building a request when getItems returns no entries.
			if (arrItems == null || arrItems.size() ==0 ) return ;
			
			JSONObject jsRoot = new JSONObject();
			JSONArray jsaArray = new JSONArray();
			for (int i =0;i<arrItems.size(); i++ ) {
				GADNotebookItem item = arrItems.get(i);
				JSONObject jsItem = GADNotebookItem.toJsonObject(item);
				jsaArray.put(jsItem);
			}
			jsRoot.put("notebooks", jsaArray);
			String sJson = jsRoot.toString();
			// Flag 0 is Base64.DEFAULT, so the encoded text may contain line breaks.
			String sSafeJson = Base64.encodeToString(sJson.getBytes(), 0);
			
			String siUrl = String.format("http://sync.example/sync_notebook_json.php?act=syncdata&deviceid=%s",
										GADConfig.getInstance().getDeviceID() );
			Log.d("sync notebook", siUrl);
			String res = "";
			JSONObject jsReq = new JSONObject(res);
			// A statcode of 0 means success; only then is the server time stored as the notebook
			// sync time, otherwise the previous time stays.
			if (jsReq.getInt("statcode") ==0) {
				String serverTime = jsReq.getString("serverTime");
				GADConfig.getInstance().setSyncNotebookTime(GAUtil.getDateFromString(serverTime));
				Log.d("sync notebook", "success!");
			}else{
				Log.d("sync notebook", "failed!");
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	void getMessageTips() {
	}
}
