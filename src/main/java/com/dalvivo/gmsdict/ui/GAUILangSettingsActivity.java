/*
 * Lets the user pick the app language from three radio buttons, stored through GADConfig as "ar",
 * "en" or "zh". onCreate checks the button matching the current language before attaching that
 * button's listener, so the initial setChecked does not trigger a change. Checking a button closes
 * the screen and saves the chosen code.
 */
package com.dalvivo.gmsdict.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.util.GAUtil;

public class GAUILangSettingsActivity  extends Activity  {
	EditText _username_edit;
	EditText _feedback_edit;
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang_settings);
        
        setTitle(R.string.language);
        
        String sTitle = GAUtil.getString(this, R.string.language);
        ((TextView)findViewById(R.id.lv_title)).setText(sTitle);
        
        String sLang  = GADConfig.getInstance().getCurrAppLang();
    	  	
        RadioButton langButton;

        langButton = (RadioButton)findViewById(R.id.lang_arabic);
        langButton.setText(GAUtil.getString(this, R.string.lang_arabic));
        
        // sLang is compared with equals, so getCurrAppLang must not return null; an unrecognized
        // code leaves every button unchecked.
        if(sLang.equals("ar"))
        	langButton.setChecked(true);
        langButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The isChecked test ignores the callback that reports a button being cleared, so
				// only a newly selected button acts.
				if(isChecked) {
					// finish only schedules the close, so the next line still runs and saves the
					// setting in the same callback.
					finish();
					GADConfig.getInstance().setCurrAppLang("ar");
				}
			}
		});
        
        // This button and the Chinese one keep the labels set in the layout.
        langButton = (RadioButton)findViewById(R.id.lang_english);
        if(sLang.equals("en"))
        	langButton.setChecked(true);
        
        langButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					finish();
					GADConfig.getInstance().setCurrAppLang("en");
				}
			}
		});
        
        langButton = (RadioButton)findViewById(R.id.lang_chinese);
        if(sLang.equals("zh"))
        	langButton.setChecked(true);
        
        langButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					finish();
					GADConfig.getInstance().setCurrAppLang("zh");
				}
			}
		});
         
        
    }
}
