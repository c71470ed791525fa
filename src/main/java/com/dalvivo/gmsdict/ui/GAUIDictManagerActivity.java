/*
 * Lists the dictionaries known to GADDictArray, one row per header, with the name as text and the
 * description as detail. Each row is tagged with its dictionary ID. refreshList builds the rows
 * once from onCreate and binds them through a GAUIListAdapter.
 */
package com.dalvivo.gmsdict.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.core.GADDictArray;
import com.dalvivo.gmsdict.core.GADDictHeader;

import java.util.ArrayList;
import java.util.List;

public class GAUIDictManagerActivity extends Activity  {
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
        setContentView(R.layout.layout_dict_manager);
        this.setTitle(R.string.dict_manager);
        refreshList();

        
    }
    
    private void refreshList() {
    	
        // getDicts must return a list; an empty list leaves the screen blank.
        ArrayList<GADDictHeader> dicts = GADDictArray.getInstance().getDicts();
        ListView listView = (ListView)findViewById(R.id.list_dict_manager);
        List<GAUIListItemText> list = new ArrayList<GAUIListItemText>();

        for(int i = 0 ;i < dicts.size();i++) {
           GADDictHeader dictItem = dicts.get(i);
           GAUIListItemText dictUIItem = new GAUIListItemText(dictItem.sName,dictItem.sDesc); 
           // The tag holds the dictionary's nID, the only link from a row back to its header.
           dictUIItem.setTag(dictItem.nID);
           list.add(dictUIItem);
        }
      

        GAUIListAdapter listContainer = new GAUIListAdapter(this); // 创建View适配器
        
        listContainer.setListItems(list);
    
        listView.setAdapter(listContainer);

    }
}
