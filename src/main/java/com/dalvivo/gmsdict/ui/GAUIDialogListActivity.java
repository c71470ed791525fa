/*
 * Shows the dialog entries of one category in a list. The launching intent carries a serialized
 * GAUIListItemText under "index": its text becomes the screen title, and its tag selects the
 * category passed to GADDialogDB.getDialogByCat. Each returned GADDialogItem becomes a row with
 * arContent as the main text and cnContent as the detail. The item itself is attached as the row's
 * data.
 */
package com.dalvivo.gmsdict.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.core.GADDialogItem;
import com.dalvivo.gmsdict.core.db.GADDialogDB;

import java.util.ArrayList;
import java.util.List;

public class GAUIDialogListActivity  extends Activity  {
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
        setContentView(R.layout.layout_dialog_list);
        loadDialogList();
    }
    
    void loadDialogList() {
        Bundle bundle = getIntent().getExtras();  
        // Both the extras bundle and the "index" entry must be present, since they are
        // dereferenced without checks.
        GAUIListItemText listItem = (GAUIListItemText)bundle.getSerializable("index");
        Log.d("loadDialogList",listItem.getText());
        setTitle(listItem.getText());
        
        ListView listView = (ListView)findViewById(R.id.list_dialog);
        List<GAUIListItemText> list = new ArrayList<GAUIListItemText>();
        
        GADDialogDB dialogDB = new GADDialogDB();
        ArrayList<GADDialogItem> dialogItemList = dialogDB.getDialogByCat(listItem.getTag());
        
        // An empty result produces an empty list; the loop requires getDialogByCat to return a
        // list rather than null.
        for(int i = 0 ;i < dialogItemList.size();i++) {
       	 GADDialogItem dialogItem = dialogItemList.get(i);
       	 GAUIListItemText indexItem = new GAUIListItemText(dialogItem.arContent,dialogItem.cnContent);
       	 indexItem.setData((Object)dialogItem);
       	 list.add(indexItem);
        }
      
        Log.d("gmsdict","test1");


        GAUIListAdapter listContainer = new GAUIListAdapter(this); // 创建View适配器
        
        listContainer.setListItems(list);

        
        Log.d("gmsdict","test2");
    
        listView.setAdapter(listContainer);
  
    
        Log.d("gmsdict","test3");
    }
}
