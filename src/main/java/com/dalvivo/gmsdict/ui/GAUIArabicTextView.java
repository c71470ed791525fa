/*
 * A TextView that loads Helvetica_Neue.ttf from the app assets in each of its three constructors,
 * so instances created from layout XML and from code share the font. setText converts any
 * CharSequence to a plain String before passing it on, which drops spans such as styling.
 */
package com.dalvivo.gmsdict.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class GAUIArabicTextView extends TextView {
	
    public GAUIArabicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // createFromAsset runs once per instance, so every new view loads the font file again.
        Typeface face = Typeface.createFromAsset(context.getAssets(),"Helvetica_Neue.ttf");
		this.setTypeface(face);
        
     }

     public GAUIArabicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface face = Typeface.createFromAsset(context.getAssets(),"Helvetica_Neue.ttf");
		this.setTypeface(face);
     }

     public GAUIArabicTextView(Context context) {
        super(context);
         Typeface face = Typeface.createFromAsset(context.getAssets(),"Helvetica_Neue.ttf");
		this.setTypeface(face);
     }

 	@Override
	public void setText(CharSequence text, BufferType type) {
 		super.setText(text.toString(), type);
	}
 	
 	@Override
 	protected void onDraw(Canvas canvas) {
 		super.onDraw(canvas);
 	}
 	
 	
 }
