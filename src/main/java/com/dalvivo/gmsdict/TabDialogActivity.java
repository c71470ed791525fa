/*
 * Shows every dialog category from GADDialogDB as a list and opens GAUIDialogListActivity for a
 * chosen row. onCreate sets the layout and then calls loadDialogList, which looks up the list view
 * in that layout. openWordDetail starts the next screen and passes the item under the "index"
 * extra.
 */
package com.dalvivo.gmsdict;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.dalvivo.gmsdict.core.GADDialogCat;
import com.dalvivo.gmsdict.core.db.GADDialogDB;
import com.dalvivo.gmsdict.ui.GAUIDialogListActivity;
import com.dalvivo.gmsdict.ui.GAUIListItemText;
import com.dalvivo.gmsdict.ui.GAUIListAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 对话列表标签
 */
public class TabDialogActivity extends Activity {
	
	/**
	 * Builds one row per category, in the order getAllCategory returns them, from cnName and
	 * arName. Each row is tagged with nID so a click can recover the category id. An empty
	 * category list gives an empty list view.
	 */
	private void loadDialogList(){
		// setContentView must have run first; otherwise findViewById returns null and setAdapter
		// below throws.
		ListView dialogListView=(ListView)findViewById(R.id.dialogList);
		List<GAUIListItemText> list=new ArrayList<GAUIListItemText>();
		GADDialogDB query=new GADDialogDB();
		ArrayList<GADDialogCat> words = query.getAllCategory();
		for(int i=0;i<words.size();i++){
			GADDialogCat we=words.get(i);
			GAUIListItemText item=new GAUIListItemText(we.cnName,we.arName);
			item.setTag(we.nID);
			list.add(item);
		}
		Log.d("gmsdict", "test1");
		GAUIListAdapter adapter=new GAUIListAdapter(TabDialogActivity.this);
		adapter.setListItems(list);
		Log.d("gmsdict", "test2");
		dialogListView.setAdapter(adapter);
		Log.d("gmsdict", "test3");
		dialogListView.setOnItemClickListener(new DialogItemClickListener(TabDialogActivity.this));
	}
	
	/**
	 * Starts GAUIDialogListActivity with the whole list item, tag included, serialized into the
	 * extras under "index".
	 */
	final void openWordDetail(GAUIListItemText item){
        Intent intent = new Intent(); 
        intent.setClass(TabDialogActivity.this, GAUIDialogListActivity.class); 
        Bundle bundle = new Bundle(); 
        bundle.putSerializable("index", item); 
        intent.putExtras(bundle); 
        Log.d("after putExtras","this"); 
        TabDialogActivity.this.startActivity(intent); 
		Log.d("gmsdict", "test4");		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.a.a_2.c(this);
		setContentView(R.layout.activity_dialog);
		setTitle(R.string.label_dlg);
		// Runs after setContentView because it looks up R.id.dialogList.
		loadDialogList();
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
