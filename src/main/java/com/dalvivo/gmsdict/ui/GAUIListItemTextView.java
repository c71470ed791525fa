/*
 * A vertical LinearLayout built in code with two TextViews, a larger one for the item's text and a
 * smaller one for its detail, both filled from a GAUIListItemText at construction. The getters and
 * setters read and write those views directly, so they reflect the current view contents rather
 * than the original item.
 */
package com.dalvivo.gmsdict.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GAUIListItemTextView extends LinearLayout {
	
	 private TextView mText;
	 private TextView mDetail; 

	public GAUIListItemTextView(Context context, GAUIListItemText aItem){
		super(context);
		this.setOrientation(VERTICAL);
		
		mText = new TextView(context);
		mText.setText(aItem.getText());
		mText.setPadding(8, 6, 6, 10);
		// setTextSize with a single argument uses scaled pixels, so 26 and 18 follow the user's
		// font scale.
		mText.setTextSize(26);
		addView(mText,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
        
		mDetail = new TextView(context);
		mDetail.setText(aItem.getDetail());
		mDetail.setPadding(8, 6, 6, 10);
		mDetail.setTextSize(18);
		addView(mDetail,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
	}
	
	public String getText()
	{
		return mText.getText().toString();
	}
	
	public void setText(String sText)
	{
		mText.setText(sText);
	}
	
	public String getDetail(){
		return mDetail.getText().toString();
	}
	public void setDetail(String sText) {
		mDetail.setText(sText);
	}

}
