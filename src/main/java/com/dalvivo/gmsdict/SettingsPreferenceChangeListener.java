/*
 * Copies two settings into the GADConfig singleton whenever they change: the show-description
 * flag, defaulting to true, and the app language, defaulting to "zh". Changes to any other key are
 * ignored here.
 */
package com.dalvivo.gmsdict;

import android.content.SharedPreferences;

import com.dalvivo.gmsdict.core.GADConfig;

/*
 * 设置改变时通知GADConfig；其余设置GADConfig直接从同一SharedPreferences读取
 */
class SettingsPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	SettingsPreferenceChangeListener(TabSettingsActivity activity) {
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		if (GADConfig.IS_SHOW_DESC.equals(key))
			GADConfig.getInstance().setShowDesc(sp.getBoolean(key, true));
		else if (GADConfig.LANG.equals(key))
			GADConfig.getInstance().setCurrAppLang(sp.getString(key, "zh"));
	}
}
