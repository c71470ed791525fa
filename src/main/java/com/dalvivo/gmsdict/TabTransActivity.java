/*
 * Inflates the translation tab layout and sets its title. The lifecycle overrides call the
 * superclass and then the same static a_2 calls the other tabs make.
 */
package com.dalvivo.gmsdict;

import android.app.Activity;
import android.os.Bundle;

/*
 * 翻译标签
 */
public class TabTransActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans);
		setTitle(R.string.label_trans);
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
