/*
 * Adds tab-click hooks on top of the permission handling. Subclasses override onTabClick, which by
 * default only logs, and onTabClickAgain, which does nothing.
 */
package com.dalvivo.gmsdict.common.base;

import android.util.Log;

import java.util.List;

public class BaseFragment extends PermissionFragment {

	public void onTabClick(){
		Log.d("Tab","onTabClick");
	}
	
	public void onTabClickAgain(){
		
	}
	
	@Override
	public void onPermissionGranted(List<String> permission) {
		super.onPermissionGranted(permission);
	}
	
	@Override
	public void onPermissionDenied(List<String> deniedPermissions) {
		super.onPermissionDenied(deniedPermissions);
	}
	
}
