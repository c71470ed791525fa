/*
 * Adapts a list of GAUIListItemText to rows of the listcands_item layout, showing each item's text
 * and detail in two TextViews. Items are set all at once with setListItems, which keeps the
 * caller's list object, or appended with addItem, which creates the list on first use. getView
 * reuses recycled rows through a ListItemView holder stored as the view tag, and applies the
 * configured font size on every bind.
 */
package com.dalvivo.gmsdict.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.util.GAUtil;

import java.util.ArrayList;
import java.util.List;

public class GAUIListAdapter extends BaseAdapter
{
	/**
	 * Stays null until addItem or setListItems runs; getCount dereferences it, so one of them must
	 * be called before the adapter is attached.
	 */
	private List<GAUIListItemText> mItems = null;

    private LayoutInflater mListContainer; 

    public GAUIListAdapter(Context context) {
   	 mListContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
   	
    }
    
    public void addItem(GAUIListItemText item) {
   	 if(mItems == null) {
   		 mItems = new ArrayList<GAUIListItemText>();
   	 }
   	 mItems.add(item);
    }
    
    public void setListItems(List<GAUIListItemText> list) {
      mItems = list;
    }
    
	@Override
	public int getCount() {
		
		return mItems.size();
	}
	
	@Override
	public Object getItem(int position) {

		return mItems.get(position);
	}
	
	@Override
	public long getItemId(int position) {

		// The row ID is just the position, so a row's ID changes when items are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemView  listItemView = null;
		
		// A new row is inflated and its two TextViews are looked up only once; later binds of a
		// recycled row read them back from the tag.
		if (convertView == null) {
		  listItemView = new ListItemView();
		  convertView = mListContainer.inflate(R.layout.listcands_item, null);
		  listItemView.text = (TextView)convertView.findViewById(R.id.lv_text);
		  listItemView.detail = (TextView)convertView.findViewById(R.id.lv_detail);
		  convertView.setTag(listItemView);
		} else {
		  listItemView = (ListItemView)convertView.getTag();
		}
		
		// Sizes are reapplied on each bind, so a font-size change in GADConfig reaches recycled
		// rows. Both the label default and the detail default are offset by the same configured
		// value.
		listItemView.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, GAUtil.FONT_SIZE_LABEL_DEFAULT+GADConfig.getInstance().getFontSize());
		listItemView.detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, GAUtil.FONT_SIZE_DETAIL_DEFAULT+GADConfig.getInstance().getFontSize());
		
		String sText = mItems.get(position).getText();
		
		listItemView.text.setText(sText);
		String sDetail = mItems.get(position).getDetail();
		listItemView.detail.setText(sDetail);
		return convertView;
	}
	
	public final class ListItemView{                
		public TextView text;  
		public TextView detail; 
    
	}
}
