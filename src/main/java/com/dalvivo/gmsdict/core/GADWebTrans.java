package com.dalvivo.gmsdict.core;

import android.util.Log;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

/**
 * Web translation of one text into the app language; translate() blocks on the network, so it
 * runs off the main thread.
 */
public class GADWebTrans {
	/**
	 * The constructor ignores its type argument.
	 */
	public static final int TRANS_TYPE_GOOGLE = 1;
	private String _content;

	// Google is the only type.
	public GADWebTrans(int type) {
	}

	public void setContent(String content) {
		_content = content;
	}

	/**
	 * Returns the joined sentences of the answer, or "" when the request fails.
	 */
	public String translate() {
		String sTrans = "";
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			// The target language is the current app language. A null content makes URLEncoder
			// throw, which ends in the catch below.
			String sUrl = String.format("http://translate.google.com/translate_a/single?client=gtx&sl=auto&tl=%s&dt=t&q=%s",
					GADConfig.getInstance().getCurrAppLang(), URLEncoder.encode(_content, "UTF-8"));
			Log.d("webtrans", sUrl);
			HttpResponse response = client.execute(new HttpGet(sUrl));
			// Any status other than 200 leaves the result "".
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The code takes the answer's first element as a list of sentences and joins each
				// sentence's first string with no separator.
				JSONArray jsaSentences = new JSONArray(EntityUtils.toString(response.getEntity(), "utf-8")).getJSONArray(0);
				for (int i = 0; i < jsaSentences.length(); i++) {
					sTrans += jsaSentences.getJSONArray(i).getString(0);
				}
			}
		} catch (Exception ex) {
			// A failure part way through the loop returns the sentences already joined, not "".
			ex.printStackTrace();
		} finally {
			// Runs on success and on failure, so the client's connections are always released.
			client.getConnectionManager().shutdown();
		}
		return sTrans;
	}
}
