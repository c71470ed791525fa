/*
 * Starts a 200 ms translate animation on a view from the (xStart, yStart) offset to the (xEnd,
 * yEnd) offset and keeps it drawn at the end; the view's layout position does not change.
 */
package com.dalvivo.gmsdict.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class MoveBg {

	public static void moveFrontBg(View front,int xStart,int xEnd,int yStart, int yEnd){

		TranslateAnimation myTranslateAnimation = new TranslateAnimation(xStart,xEnd,yStart,yEnd);

		myTranslateAnimation.setDuration(200);//动画持续时间


		myTranslateAnimation.setFillAfter(true);//动画结束后停止在最后一帧

		front.startAnimation(myTranslateAnimation);

	}

}
