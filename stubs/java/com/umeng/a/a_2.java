// Stand-in for the Umeng analytics SDK class com.umeng.a.a_2 (a = onPause, b = onResume,
// c = onCreate); it only logs the call.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class a_2 {
	public static void a(Context context) {
		Log.d("umeng", "onPause " + context.getClass().getSimpleName());
	}

	public static void b(Context context) {
		Log.d("umeng", "onResume " + context.getClass().getSimpleName());
	}

	public static void c(Context context) {
		Log.d("umeng", "onCreate " + context.getClass().getSimpleName());
	}
}
