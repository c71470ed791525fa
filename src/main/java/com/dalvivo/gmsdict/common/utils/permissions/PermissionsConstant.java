/*
 * Collects Android permission names and permission-check result codes as interface constants so
 * other code can refer to them by short names; implementing or importing the interface makes them
 * available without qualification.
 */
package com.dalvivo.gmsdict.common.utils.permissions;

import android.Manifest;
import android.content.pm.PackageManager;

/**
 * 关于权限的常量接口，便于全局调用
 */

public interface PermissionsConstant {

    String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    String CALL_PHONE = Manifest.permission.CALL_PHONE;

    String SEND_SMS = Manifest.permission.SEND_SMS;

    String READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    String WRITE_SETTINGS = Manifest.permission.WRITE_SETTINGS;

    String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    String WRITE_CONTACT = Manifest.permission.WRITE_CONTACTS;

    String READ_CONTACT = Manifest.permission.READ_CONTACTS;

    /**
     * Given as a literal string because, unlike the other names here, it is not taken from
     * Manifest.permission.
     */
    String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";

    String SYSTEM_ALERT_WINDOW = Manifest.permission.SYSTEM_ALERT_WINDOW;

    String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    String COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    String CAMERA = Manifest.permission.CAMERA;

    String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    /**
     * Mirrors the PackageManager codes, so check results can be compared directly against these
     * constants.
     */
    int GRANTED = PackageManager.PERMISSION_GRANTED;

    int DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * Set to -2 so it differs from both GRANTED (0) and DENIED (-1).
     */
    int NOT_FOUND = -2;
}
