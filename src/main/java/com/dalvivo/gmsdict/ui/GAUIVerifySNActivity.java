/*
 * Handles entering and checking a serial number for this device. onCreate fills the localized
 * labels, shows the device ID from GADConfig in a disabled field and prefills any stored serial.
 * Outside the lite version, a stored serial also locks the input. The verify button passes the
 * entered text to GADConfig.setDeviceSN and closes the screen on success. The copy button puts the
 * device ID on the clipboard. The buy button opens a web page whose query string carries the
 * device ID.
 */
package com.dalvivo.gmsdict.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.util.GAUtil;

import java.util.Locale;

public class GAUIVerifySNActivity extends Activity  {
	EditText _snText;
	TextView _deviceIDText;
	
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
        setContentView(R.layout.activity_verifysn);
        
        setTitle(R.string.buy_sn_title);
        
        String sTitle = GAUtil.getString(this, R.string.buy_sn_title);
        ((TextView)findViewById(R.id.lv_title)).setText(sTitle);
         
        
        ((TextView)findViewById(R.id.sn_text)).setText(GAUtil.getString(this, R.string.sn_label));
        ((TextView)findViewById(R.id.deviceid_text)).setText(GAUtil.getString(this, R.string.deviceid_label));
        
        _deviceIDText = (TextView)findViewById(R.id.deviceid_input);
        String deviceid = GADConfig.getInstance().getDeviceID();
        _deviceIDText.setText(deviceid);
        // Disabled so the ID can be read but not edited; the copy button is the way to take it
        // elsewhere.
        _deviceIDText.setEnabled(false);
        
        _snText = (EditText)findViewById(R.id.sn_input);
        String sHint = GAUtil.getString(this,R.string.sn_input_hint);
        _snText.setHint(sHint);
        
        // A null or empty stored serial leaves the field blank and editable.
        String sn = GADConfig.getInstance().getDeviceSN();
        if(sn != null && sn.length() > 0) {
        	_snText.setText(sn);
        	// full version only can input sn one time.
        	if(!GADConfig.getInstance().isLiteVersion())
        		_snText.setEnabled(false);
        }
        
        Button verifyButton = (Button)findViewById(R.id.btn_verify_sn);
        verifyButton.setText(GAUtil.getString(this, R.string.verify_sn_button));
        verifyButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String sSNText = _snText.getText().toString();
				
				
				// An empty entry is rejected before GADConfig is called. The text is not trimmed,
				// so an entry made only of spaces still goes on to verification.
				if(sSNText.length() == 0) {
					showMessage(R.string.sn_empty);
					return;
				} else {
					
					// The boolean from setDeviceSN alone decides the outcome: true shows the
					// success message and closes the screen, false shows the failure message and
					// keeps the screen open for another try.
					if(GADConfig.getInstance().setDeviceSN(sSNText)){
						showMessage(R.string.sn_verify_ok);
						finish();
					} else
						showMessage(R.string.sn_verify_failed);
					
				}
			}
        	
        });
        
        Button copyDeviceIDButton = (Button)findViewById(R.id.copy_deviceid_button);
        copyDeviceIDButton.setText(GAUtil.getString(this, R.string.copy));
        copyDeviceIDButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses android.text.ClipboardManager, whose setText takes plain text directly.
				ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cm.setText(GADConfig.getInstance().getDeviceID());
			}
        	
        });       
        
        Button buySNButton = (Button)findViewById(R.id.btn_buy_sn);   
        buySNButton.setText(GAUtil.getString(this, R.string.buy_sn_button));
        buySNButton.setOnClickListener(new android.view.View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Locale.US keeps the formatting independent of the device locale; the device ID
				// is inserted exactly as getDeviceID returns it.
				Uri uri = Uri.parse(String.format(Locale.US,"http://shop.example/pay/?type=1&deviceid=%s",GADConfig.getInstance().getDeviceID()));
				  Intent it = new Intent(Intent.ACTION_VIEW, uri);              
				  startActivity(it);
				
			}
        });          
    }
    
    /**
     * Shows a long toast centred on the screen, from a string resource ID.
     */
    void showMessage(int strID) {
		Toast toast = Toast.makeText(GAUIVerifySNActivity.this,strID, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
    }
}
