/*
 * Singleton for runtime permissions across the process. The request methods call back at once when
 * everything is already granted. Otherwise they queue the action and ask the system using the
 * single request code 1. The host must pass the system result to notifyPermissionsChange, which
 * answers the whole queue and empties it. One result therefore reaches every action waiting at
 * that moment, whatever each one asked for.
 */
package com.dalvivo.gmsdict.common.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks and requests runtime permissions. Each request keeps its action until the system result
 * is passed to notifyPermissionsChange.
 */
public class PermissionsMgr {
    private static final int REQUEST_CODE = 1;
    private static PermissionsMgr sInstance;

    /**
     * Actions waiting for a system result, in the order they were requested.
     */
    private final List<PermissionsResultAction> mActions = new ArrayList<>();

    /**
     * Created on first use; synchronized so two threads cannot each create an instance.
     */
    public static synchronized PermissionsMgr getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsMgr();
        }
        return sInstance;
    }

    public boolean hasAllPermissions(Context context, String... permissions) {
        // Stops at the first permission that is not granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        if (hasAllPermissions(fragment.getActivity(), permissions)) {
            action.onGranted(Arrays.asList(permissions));
            return;
        }
        mActions.add(action);
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        if (hasAllPermissions(activity, permissions)) {
            action.onGranted(Arrays.asList(permissions));
            return;
        }
        mActions.add(action);
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    /**
     * Splits the system result into granted and denied lists and hands them to every kept action,
     * which is then dropped.
     */
    public void notifyPermissionsChange(String[] permissions, int[] results) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Assumes results has at least as many entries as permissions, paired by index.
        for (int i = 0; i < permissions.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // The queue is copied and cleared first, so an action that requests again from its
        // callback lands in the fresh queue instead of receiving this result.
        List<PermissionsResultAction> actions = new ArrayList<>(mActions);
        mActions.clear();
        for (PermissionsResultAction action : actions) {
            // With a mixed result an action gets both calls, granted first, and an empty list is
            // never passed; for example, [CAMERA, STORAGE] with [granted, denied] gives
            // onGranted([CAMERA]) then onDenied([STORAGE]).
            if (!granted.isEmpty()) {
                action.onGranted(granted);
            }
            if (!denied.isEmpty()) {
                action.onDenied(denied);
            }
        }
    }
}
