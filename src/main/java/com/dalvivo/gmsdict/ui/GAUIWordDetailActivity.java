/*
 * Shows every dictionary entry found for one word picked from a list, and records the lookup in
 * the notebook. onCreate calls loadResult, which reads the "index" extra, resolves it through
 * GADDictArray, fills _arrResult and draws it with displayResult. When automatic Google
 * translation is enabled, a background thread then translates the word and posts the text to
 * _handler, which appends it as one more result and redraws the whole list on the UI thread.
 * _currentIndex and _arrResult are shared by these steps, so loadResult must finish before the
 * thread starts reading the word.
 */
package com.dalvivo.gmsdict.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.core.GADDictArray;
import com.dalvivo.gmsdict.core.GADDictHeader;
import com.dalvivo.gmsdict.core.GADIndexNode;
import com.dalvivo.gmsdict.core.GADNotebookItem;
import com.dalvivo.gmsdict.core.GADSearchResult;
import com.dalvivo.gmsdict.core.GADWebTrans;
import com.dalvivo.gmsdict.core.db.GADNotebookDB;
import com.dalvivo.gmsdict.pub.GADWordItem;
import com.dalvivo.gmsdict.util.GAUtil;

import java.util.ArrayList;

/**
 * Detail information of index word 
 *
 */
public class GAUIWordDetailActivity extends Activity {
	/**
	 * Message code the background translation thread sends; it is the only code _handler acts on,
	 * and any other message is ignored.
	 */
	static final int TRANS_GOOGLE_FLAG = 201;
	LinearLayout  _llItems = null;
	GADIndexNode  _currentIndex = null;
	GAUIWordItemView _selectedItemView = null;
	Context  _context = null;
	/**
	 * Results currently drawn. It stays null when the word has no index, so the first Google
	 * result then creates the list; getCurrContent reads it too.
	 */
	ArrayList<GADSearchResult>  _arrResult = null;

	/**
	 * Runs on the thread that created the activity, so views are changed here and not from the
	 * translation thread. A missing bundle or missing content ends the message quietly, and any
	 * exception is only printed.
	 */
	Handler _handler = new Handler() 
	{
		public void handleMessage(Message msg) {
			try {
				if (msg.what == TRANS_GOOGLE_FLAG) {
					Bundle bundle = msg.getData();
					if (bundle == null) {
						return;
					}
					String stransGoogle = bundle.getString("content");
					if (stransGoogle == null) {
						return;
					}          
					// The translation is wrapped as a search result so displayResult draws it like
					// a dictionary entry; the list is redrawn in full, so earlier rows appear
					// again above it.
					GADSearchResult result = new GADSearchResult();
					result.dictHeader = new GADDictHeader();
					result.dictHeader.sName = "Google Translate";
					result.wordItem = new GADWordItem();
					result.wordItem.word = _currentIndex.word;
					result.wordItem.desc = stransGoogle;
					if(_arrResult == null)
						_arrResult = new ArrayList<GADSearchResult>();
					_arrResult.add(result);
					displayResult(_arrResult);  
				} 
			} catch (Exception ex) {
				ex.printStackTrace();
			}   
		}   
	}; 

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_context = this;
		setContentView(R.layout.layout_word_detail);	
		setTitle(R.string.word_detail);	
		_llItems = (LinearLayout)this.findViewById(R.id.llayout_worditems);
		loadResult();
		if (GADConfig.getInstance().isAutoGoogleTrans()) {
			// The network translation runs off the UI thread, and only a non-empty result is
			// posted, so a failed or empty translation leaves the screen unchanged.
			new Thread(){
				public void run() {          
					Log.d("before google trans", _currentIndex.word);
					GADWebTrans trans = new GADWebTrans(GADWebTrans.TRANS_TYPE_GOOGLE);
					trans.setContent(_currentIndex.word);
					String stransGoogle = trans.translate();
					Log.d("google trans", String.valueOf(stransGoogle));
					if (stransGoogle != null && stransGoogle.length() > 0) {
						Message startSpeaking = new Message();
						startSpeaking.what = TRANS_GOOGLE_FLAG;
						Bundle bundle = new Bundle();
						bundle.putString("content", stransGoogle);  
						startSpeaking.setData(bundle);
						_handler.sendMessage(startSpeaking);
					} 
				}
			}.start();
		}
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater();
		return true;
	}

	/**
	 * Builds plain text from every result, each as name, word and desc, then comment and example
	 * only when non-empty, with a closing line from R.string.from_dalvivo; returns null when
	 * nothing is loaded.
	 */
	String getCurrContent() {
		if(_arrResult == null)
			return null;
		StringBuffer text = new StringBuffer();
		for(int i = 0; i < _arrResult.size(); i++) {
			GADSearchResult result = _arrResult.get(i);
			text.append(result.dictHeader.sName);
			text.append(" :\n");
			text.append(result.wordItem.word);
			text.append("\n");
			text.append(result.wordItem.desc);
			text.append("\n");
			if(result.wordItem.comment != null && result.wordItem.comment.length() > 0) {       
				text.append("\n");        
				text.append(result.wordItem.comment);
			}
			if(result.wordItem.example != null && result.wordItem.example.length() > 0) {       
				text.append("\n");        
				text.append(result.wordItem.example);
			}
			text.append("\n\n");
		}   
		text.append(String.format(" %s ", getString(R.string.from_dalvivo))).append("\n\n");		
		// Markup inside desc, comment and example goes through GAUtil.Html2Text only after the
		// whole buffer is built.
		String str = GAUtil.Html2Text(text.toString());
		Log.d("gmsdict", str);
		return str;
	} 

	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// The cast holds because displayResult registers only GAUIWordItemView rows for the
		// context menu.
		_selectedItemView = (GAUIWordItemView)v;
		Log.d("select the menu", v.toString());
	}
 
	public boolean onContextItemSelected(MenuItem item) {
		// With no row chosen the item counts as handled; otherwise the default handling decides.
		if(_selectedItemView == null)
			return true;  
		return super.onContextItemSelected(item);
	}

	void gotoAddWordActivity() {
		Intent intent = new Intent();
		intent.setClass(this, GAUIAddWordActivity.class);
		Bundle bundle = new Bundle();
		// The word goes under the key "word" to GAUIAddWordActivity, where the missing word can be
		// added.
		bundle.putSerializable("word", _currentIndex.word);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	/**
	 * Display the search result
	 * @param  arrResult --  the search result
	 */
	void displayResult(ArrayList<GADSearchResult> arrResult) {
		// Clearing first makes every call a full redraw, which lets the handler pass the grown
		// list again without duplicating rows.
		_llItems.removeAllViews();
		for(int i = 0; i < arrResult.size(); i++){
			GAUIWordItemView w = new GAUIWordItemView(this);
			GADSearchResult result = arrResult.get(i);
			// The name is overwritten in the result object itself, so later redraws and
			// getCurrContent see the localized name.
			if (result.dictHeader.sName.equalsIgnoreCase("MyWord")) {
				result.dictHeader.sName = this.getString(R.string.myword);
			}
			w.setDictNameText(result.dictHeader.sName);
			w.setWordText(result.wordItem.word); 
			w.setKindText(result.wordItem.kind);
			w.setPhoneticText(result.wordItem.phonetic);
			w.setSynonymText(result.wordItem.synonym); 
			w.setDescText(result.wordItem.desc); 
			w.setCommentText(result.wordItem.comment); 
			w.setExampleText(result.wordItem.example);
			this.registerForContextMenu(w);
			_llItems.addView(w);
		}
		// For a word with no index, a row without a dictionary name shows the word and the
		// not-found text, and the perfect button is shown and linked to gotoAddWordActivity. This
		// row is not registered for the context menu.
		if (_currentIndex.indexID == Integer.MAX_VALUE) {
			GAUIWordItemView w = new GAUIWordItemView(this);
			w.setDictNameText(null);
			w.setWordText(_currentIndex.word); 
			w.setDescText(this.getString(R.string.no_word)); 
			_llItems.addView(w);	
			Button btnPerfect = (Button)this.findViewById(R.id.btn_perfect);
			btnPerfect.setText(GAUtil.getString(_context, R.string.pefect_word));
			btnPerfect.setVisibility(View.VISIBLE);
			btnPerfect.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					gotoAddWordActivity();
				}});
		}
	}
	/**
	 * Load and search the index word
	 */
	void loadResult() {
		try {		
			//Search Word
			GAUIListItemText item = (GAUIListItemText)this.getIntent().getExtras().getSerializable("index");
			Log.d("localHtmlImage", item.getText());
			_currentIndex = new GADIndexNode();
			_currentIndex.indexID = item.getTag();
			_currentIndex.word = item.getText(); 
			String title =_currentIndex.word;  
			((TextView)findViewById(R.id.lv_title)).setText(title);
			Log.d("gmsdict", _currentIndex.word);
			// An index ID of zero or less means the word arrived without one, so the first match
			// from searchWord replaces the node; with no match the node keeps its ID and still
			// takes the search branch below.
			if (_currentIndex.indexID <= 0) {
				ArrayList<GADIndexNode> result = GADDictArray.getInstance().searchWord(_currentIndex.word, true, 1);
				if (result != null && result.size() > 0) {
					_currentIndex =	result.get(0);
				}
			}
			Log.d("gmsdict1", _currentIndex.word);
			// Only a resolved index is searched and stored as history; an unknown word skips the
			// search, is stored as missed with indexID 0 and shows just the not-found row.
			if (_currentIndex.indexID != Integer.MAX_VALUE) {
				_arrResult = GADDictArray.getInstance().getSearchResult(_currentIndex, this.getAssets());
				displayResult(_arrResult);	
				//Save to notebook
				GADNotebookItem his =new GADNotebookItem();
				his.word = _currentIndex.word;
				his.nType = GAUtil.NOTEBOOK_TYPE_HISTORY;
				GADNotebookDB.getInstance().addNotebook(his, false);  
			} else {
				GADNotebookItem his =new GADNotebookItem();
				his.word = _currentIndex.word;
				his.indexID = 0;
				his.nType = GAUtil.NOTEBOOK_TYPE_MISSED;
				GADNotebookDB.getInstance().addNotebook(his, false);
				displayResult(new ArrayList<GADSearchResult>());
				Log.d("quran", "perfect button visible");	
			}
		} catch(Exception e) {
			e.printStackTrace(); 
		}
	} 

	/**
	 * Show a message as a centered toast
	 */
	void showMessage(int msgID) {
		Toast toast = Toast.makeText(this, msgID, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0); 
		toast.show();
	}
}
