package com.dalvivo.gmsdict;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dalvivo.gmsdict.core.GADConfig;

/*
 * 设置标签
 */
public class TabSettingsActivity extends PreferenceActivity {
	// SharedPreferences keep their change listeners only weakly, so the activity holds this one.
	private SharedPreferences.OnSharedPreferenceChangeListener lis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.a.a_2.c(this);
		addPreferencesFromResource(R.xml.settings_preference);
		
		// The key must exist in settings_preference, or findPreference returns null and the next
		// lines fail.
		Preference buySoftnamePreference=(Preference)findPreference("buy_sn_pref");
		GADConfig settings=GADConfig.getInstance();
		// In the full version the entry stays visible but is disabled and retitled.
		if(!settings.isLiteVersion()){
			buySoftnamePreference.setEnabled(false);
			buySoftnamePreference.setTitle(R.string.sn_preference_summary_change);
		}
		
		Log.d("settings","settings for dict");
		setTitle(R.string.label_settings);

		// The XML preferences save to the default shared preferences, so this listener sees every
		// settings change.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);  
		lis=new SettingsPreferenceChangeListener(this);
		sp.registerOnSharedPreferenceChangeListener(lis);  
		
		// Get a reference to the preference object that's been defined in an XML file
	    Preference invitePreference = getPreferenceManager().findPreference("invite_friends");
	    
	    // Set a click listener for the "invite friends" preference
	    invitePreference.setOnPreferenceClickListener(new InviteFriendsClickListener(this));		
	}
	
       
	@Override
	public void onPause() {
	    super.onPause();     
	    com.umeng.a.a_2.a(this);
	}

	@Override
	public void onResume() {
	    super.onResume();     
	    com.umeng.a.a_2.b(this);
	}    
	
}
