package com.dalvivo.gmsdict.common.utils;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application so code without a context of its own can reach it.
 */
public class AppContextUtils {
    private static Application sApplication;

    public static void initApp(Application application) {
        sApplication = application;
    }

    /**
     * Null until initApp has run.
     */
    public static Application getApplication() {
        return sApplication;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
