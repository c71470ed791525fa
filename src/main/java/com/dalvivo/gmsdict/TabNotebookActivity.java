/*
 * Notebook tab that lists words by category. showCategory loads either the user's own words from
 * GADMywordDB (category 5) or notebook entries of that category from the GADNotebookDB singleton
 * into items, the list bound to notebookAdapter, then notifies the adapter. category remembers the
 * shown tab, so repeated requests for it are skipped unless a refresh is forced. A long press
 * opens a context menu whose delete entry removes the word from the matching store and reloads.
 * onCreate must set notebookList and notebookAdapter before setupViews, which uses both.
 */
package com.dalvivo.gmsdict;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivo.gmsdict.core.GADNotebookItem;
import com.dalvivo.gmsdict.core.db.GADMywordDB;
import com.dalvivo.gmsdict.core.db.GADNotebookDB;
import com.dalvivo.gmsdict.pub.GADWordItem;
import com.dalvivo.gmsdict.ui.GAUIAddWordActivity;
import com.dalvivo.gmsdict.ui.GAUIWordDetailActivity;
import com.dalvivo.gmsdict.ui.GAUIListItemText;
import com.dalvivo.gmsdict.ui.GAUIListAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 生词本标签
 */
public class TabNotebookActivity extends Activity {
	ListView notebookList = null;
	GAUIListAdapter notebookAdapter = null;
	List<GAUIListItemText> items=new ArrayList<GAUIListItemText>();
	int defaultMode=0;
	/**
	 * Category currently shown. It starts at 0, so the first showCategory(1,false) is not skipped.
	 * Value 5 selects GADMywordDB; other values are passed to GADNotebookDB.getItems.
	 */
	int category=0;
	RelativeLayout container;
	TextView emptyView;
	TextView firstTab;
	TextView secondTab;
	TextView thirdTab;
	TextView fourthTab;
	
	/**
	 * Must run after notebookList and notebookAdapter are set, since it attaches the empty view to
	 * notebookList and loads the first category.
	 */
	private void setupViews(){
		container = (RelativeLayout)findViewById(R.id.containerLayout);
		firstTab = (TextView)findViewById(R.id.nb_tab_common_error_text);
		secondTab = (TextView)findViewById(R.id.nb_tab_audio_error_text);
		thirdTab = (TextView)findViewById(R.id.nb_tab_not_import_text);
		fourthTab = (TextView)findViewById(R.id.nb_tab_manual_set_text);
		// tabClickListener is a field initializer, so it already exists here; field initializers
		// run before onCreate.
		firstTab.setOnClickListener(tabClickListener);
		secondTab.setOnClickListener(tabClickListener);
		thirdTab.setOnClickListener(tabClickListener);
		fourthTab.setOnClickListener(tabClickListener);

		// The empty view is built in code and added to the container, centred vertically. ListView
		// shows it in place of the rows whenever the adapter has no items.
		emptyView = new TextView(TabNotebookActivity.this);
		emptyView.setBackgroundResource(R.drawable.notfound_wordlist_backgroud);
		emptyView.setTextColor(Color.rgb(0x1c, 0x1d, 0x1e));
		emptyView.setText(R.string.empty_tips);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setPadding(10,0,10,0);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);  
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);  
		container.addView(emptyView,params);  
		notebookList.setEmptyView(emptyView);
		
		// 默认选中第一个标签
		firstTab.setVisibility(View.INVISIBLE);
		showCategory(1,false);
	}
	

	/**
	 * Returns at once when tab equals the current category and forceRefresh is false. For example,
	 * with category 1, showCategory(1,false) does nothing, while showCategory(1,true) reloads.
	 */
	final void showCategory(int tab,boolean forceRefresh){
		if(tab==category && !forceRefresh)
			return;
		category=tab;
    	if(category==5){
			GADMywordDB store = new GADMywordDB();
			ArrayList<GADWordItem> notfounds = store.getAll();
			items.clear();
			for(int i=0;i<notfounds.size();i++){
				GADWordItem rec=notfounds.get(i);
				GAUIListItemText item = new GAUIListItemText(rec.word, rec.desc);
				// The user's own words all carry tag 0, since GADWordItem supplies no index.
				item.setTag(0);
				items.add(item);
			}
    	}
    	else{
    		GADNotebookDB store = GADNotebookDB.getInstance();
    		ArrayList<GADNotebookItem> notfounds = store.getItems(category);
    		items.clear();
    		for(int i=0;i<notfounds.size();i++){
    			GADNotebookItem rec=notfounds.get(i);
    			// Notebook rows carry no detail text; the tag is the stored indexID.
    			GAUIListItemText item = new GAUIListItemText(rec.word, null);
    			item.setTag(rec.indexID);
    			items.add(item);
    		}
    	}
    	// items was refilled in place, so notifying the adapter is enough to redraw.
    	notebookAdapter.notifyDataSetChanged();
		Log.d("gmsdict", "test1");
	}
	
	private View.OnClickListener tabClickListener = new TabClickListener(this);

	void openWordDetail(GAUIListItemText item){
        Intent intent = new Intent(); 
        intent.setClass(TabNotebookActivity.this, GAUIWordDetailActivity.class); 
        Bundle bundle = new Bundle(); 
        bundle.putSerializable("index", item); 
        intent.putExtras(bundle); 
        Log.d("after putExtras","this"); 
        TabNotebookActivity.this.startActivity(intent); 
		Log.d("gmsdict", "test4");		
	}

	/**
	 * A String is Serializable, so the word can travel under the "word" extra to
	 * GAUIAddWordActivity.
	 */
	void openAddWord(String word){
        Intent intent = new Intent(); 
        intent.setClass(TabNotebookActivity.this, GAUIAddWordActivity.class); 
        Bundle bundle = new Bundle();
        bundle.putSerializable("word", word); 
        intent.putExtras(bundle); 
        Log.d("gotoAddWordActivity",word);
        startActivity(intent); 	
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		 // The row position is used directly as an index into items, the list given to the
		 // adapter.
		 AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		 int index = info.position;
		 GAUIListItemText wordItem=items.get(index);
		 switch(item.getItemId()){
		 case R.id.notfound_wordlist_popup_menu_delete:
			 Log.d("notebook","click the menu delete");
			 
			 // Category 5 rows come from GADMywordDB, so deletion goes there; all other categories
			 // delete from GADNotebookDB by word text and category.
			 if(category==5){
				 GADMywordDB store=new GADMywordDB();
				 store.deleteMyword(wordItem.getText());
			 }
			 else
				 GADNotebookDB.getInstance().deleteNotebookItems(wordItem.getText(), category);
			 
			 // forceRefresh must be true because the category is unchanged; without it,
			 // showCategory would return before reloading.
			 showCategory(category, true);				 
			 break;
		 }
		// Returns the superclass result even after handling delete.
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.a.a_2.c(this);
		setContentView(R.layout.activity_notebook);
		setTitle(R.string.label_notebook);
		notebookAdapter = new GAUIListAdapter(TabNotebookActivity.this);
		notebookAdapter.setListItems(items);
		
		ImageButton addWordButton=(ImageButton)findViewById(R.id.addWordButton);
		addWordButton.setOnClickListener(new AddWordButtonClickListener(TabNotebookActivity.this));
		
        notebookList = (ListView)findViewById(R.id.notebookListView);
		notebookList.setAdapter(notebookAdapter);
		// Makes a long press on a row call onCreateContextMenu; the chosen entry then arrives in
		// onContextItemSelected.
		registerForContextMenu(notebookList);
		notebookList.setOnItemClickListener(new NotebookItemClickListener(this));
		
	    // Runs last, once the list and adapter it relies on exist.
	    setupViews();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,   ContextMenu.ContextMenuInfo menuInfo) {  
        super.onCreateContextMenu(menu, v, menuInfo);  
        MenuInflater inflater =  this.getMenuInflater();  
        // Inflates the same menu for every long-pressed row; the row is identified later from the
        // menu info position.
        inflater.inflate(R.menu.notfound_wordlist_popup_menu, menu);  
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
