package com.dalvivo.gmsdict.common.utils;

import android.os.Environment;

public class FileUtils {

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean isSDExist() {
        // A read-only mount reports another state and gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
