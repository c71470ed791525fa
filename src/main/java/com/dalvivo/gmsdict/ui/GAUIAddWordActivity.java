/*
 * Lets the user add or complete a personal word entry made of word, description, comment and
 * example fields. onCreate sets localized hints and reads the "word" extra from the launching
 * intent. It picks the add or complete title depending on whether that word is empty. It then
 * fills the fields from the first match returned by GADMywordDB.searchMyWord, or just the word
 * field if there is none. The save button builds a GADWordItem from the four fields, rejects an
 * empty word or description with a toast, stores the item through addMyWord and closes the
 * activity.
 */
package com.dalvivo.gmsdict.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.core.db.GADMywordDB;
import com.dalvivo.gmsdict.pub.GADWordItem;
import com.dalvivo.gmsdict.util.GAUtil;

import java.util.ArrayList;

public class GAUIAddWordActivity extends Activity  {
	EditText _wordText;
	EditText _descText;
	EditText _commentText;
	EditText _exampleText;
	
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
        setContentView(R.layout.activity_addword);
        
        // load UI for localization;
        _wordText = (EditText)findViewById(R.id.word_input);
        _descText = (EditText)findViewById(R.id.desc_input);
        _commentText = (EditText)findViewById(R.id.comment_input);
        _exampleText = (EditText)findViewById(R.id.example_input);
        
        String sHint = GAUtil.getString(this,R.string.word_input);
        _wordText.setHint(sHint);
        sHint = GAUtil.getString(this,R.string.desc_input);
        _descText.setHint(sHint);          
        sHint = GAUtil.getString(this,R.string.comment_input);
        _commentText.setHint(sHint);    
        sHint = GAUtil.getString(this,R.string.example_input);
        _exampleText.setHint(sHint);            
        
        
        // Requires the launching intent to carry an extras bundle; the "word" entry, if present,
        // must be a String for the cast to succeed.
        Bundle bundle = getIntent().getExtras();  
        String sWord =(String)bundle.getSerializable("word");
        Log.d("addword",sWord);
        
        // A null or empty word selects the addword title; any other word selects the perfectword
        // title.
        if(sWord == null || sWord.length() == 0){
        	String sTitle = GAUtil.getString(this, R.string.addword);
        	((TextView)findViewById(R.id.lv_title)).setText(sTitle);
        } else {
        	String sTitle = GAUtil.getString(this, R.string.perfectword);
        	((TextView)findViewById(R.id.lv_title)).setText(sTitle);
        }

        
        GADMywordDB searchDB = new GADMywordDB();
        // Only the first result is used when several entries come back.
        ArrayList<GADWordItem> wordItem = searchDB.searchMyWord(sWord,true);
        if(wordItem != null && wordItem.size() > 0) {
          	GADWordItem item0 = wordItem.get(0);
          	
          	// Re-resolving the views returns the same EditText instances found above; the setText
          	// calls are what populate the form with the saved entry.
          	_wordText = (EditText)findViewById(R.id.word_input);
          	_wordText.setText(item0.word);
          	_descText = (EditText)findViewById(R.id.desc_input);
          	_descText.setText(item0.desc);
          	_commentText = (EditText)findViewById(R.id.comment_input);
          	_commentText.setText(item0.comment);
          	_exampleText = (EditText)findViewById(R.id.example_input);
          	_exampleText.setText(item0.example);
          	
        } 
        else {
        	// With no saved entry, only the word field is prefilled, and the other three fields
        	// stay empty and show their hints.
        	_wordText.setText(sWord);

        }

        Button saveButton = (Button)findViewById(R.id.btn_addword_save);
    	String title = GAUtil.getString(this,R.string.save);
    	saveButton.setText(title);
        saveButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GADWordItem wordItem = new GADWordItem();
				wordItem.word = _wordText.getText().toString();
				wordItem.desc = _descText.getText().toString();
				wordItem.comment = _commentText.getText().toString();
				wordItem.example = _exampleText.getText().toString();
				
				// The text comes from getText().toString(), so the length checks decide the
				// outcome. Word is checked before description, so each tap shows at most one
				// message.
				if(wordItem.word == null || wordItem.word.length() == 0) {
					showMessage(R.string.word_empty);
					return;
				}
				
				if(wordItem.desc == null || wordItem.desc.length() == 0) {
					showMessage(R.string.desc_empty);
					return;
				}
				
				GADMywordDB myworddb = new GADMywordDB();
				// The call's result is not checked, so the success toast appears whenever
				// addMyWord returns without throwing.
				myworddb.addMyWord(wordItem,false);
				
				showMessage(R.string.save_success);
				finish();
				
			}
        	
        });
        
    }
    
    /**
     * Shows a long toast at the top of the screen, using the Toast.makeText overload that takes a
     * string resource ID.
     */
    void showMessage(int strID) {
		Toast toast = Toast.makeText(GAUIAddWordActivity.this,strID, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
    }
  
}
