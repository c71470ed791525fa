/*
 * Fragment that asks for runtime permissions through the shared PermissionsMgr and reports the
 * outcome through two hooks that subclasses override. requestPermissions checks first. If every
 * permission is already held, it calls onPermissionGranted at once with the whole array. Otherwise
 * the manager requests them, and the callback passes the granted or denied list to the matching
 * hook. System results come in through onRequestPermissionsResult and are handed to the manager.
 */
package com.dalvivo.gmsdict.common.base;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.dalvivo.gmsdict.common.utils.permissions.PermissionsMgr;
import com.dalvivo.gmsdict.common.utils.permissions.PermissionsResultAction;

import java.util.Arrays;
import java.util.List;

public class PermissionFragment extends Fragment {
    /**
     * Uses the runtime class, so log lines show the subclass's name.
     */
    private final String TAG = getClass().getSimpleName();


    public boolean hasPermission(String... permissions){
        return PermissionsMgr.getInstance().hasAllPermissions(getActivity(), permissions);
    }

    /**
     * Overload with no request code, separate from Fragment's two-argument requestPermissions.
     */
    public void requestPermissions(String... permission){

        if (!PermissionsMgr.getInstance().hasAllPermissions(getActivity(), permission)) {

            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(this, permission, new PermissionsResultAction() {

                @Override
                public void onGranted(List<String> permission) {
                    Log.d(TAG,"Permission is Granted:" + permission);
                    onPermissionGranted(permission);
                }

                @Override
                public void onDenied(List<String> permission) {
                    Log.d(TAG,"Permission is Denied"+permission);
                    onPermissionDenied(permission);
                }
            });
        }else{
            // When nothing is missing, only the granted hook runs, and it runs synchronously.
            onPermissionGranted(Arrays.asList(permission));
        }
    }

    /**
     * Does nothing by default; subclasses override it to act on the result.
     */
    public void onPermissionGranted(List<String> permission) {

    }

    public void onPermissionDenied(List<String> deniedPermissions) {
    }

    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	// Forwards every result whatever the requestCode, and does not call the super
    	// implementation.
    	PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
	}
	
}
