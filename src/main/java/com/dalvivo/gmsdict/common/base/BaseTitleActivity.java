/*
 * Gives activities a header row over a content frame that fills the remaining height, a fixed
 * setup sequence, and a permission helper built on PermissionsMgr. onCreateHeader builds into the
 * header container and onCreateView supplies the content; the optional hooks follow. Permission
 * results from the system are forwarded to PermissionsMgr, which calls the action that
 * requestPermissions registered.
 */
package com.dalvivo.gmsdict.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.dalvivo.gmsdict.common.utils.permissions.PermissionsMgr;
import com.dalvivo.gmsdict.common.utils.permissions.PermissionsResultAction;
import com.dalvivo.gmsdict.common.view.Header;

import java.util.Arrays;
import java.util.List;

/**
 * Screen made of a header container over a content container. Subclasses build both through the
 * hooks, which onCreate calls in order: header, content, intent data, listeners, data.
 */
public abstract class BaseTitleActivity extends FragmentActivity {
    /**
     * Simple name of the runtime subclass, used as the log tag.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Header mHeader;
    /**
     * Kept so hideHeader can collapse it later.
     */
    private RelativeLayout mHeaderContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new RelativeLayout(this);
        FrameLayout content = new FrameLayout(this);
        root.addView(mHeaderContainer, new LinearLayout.LayoutParams(-1, -2));
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);

        // The header is built before the content, so onCreateView can already use mHeader.
        mHeader = onCreateHeader(mHeaderContainer);
        content.addView(onCreateView(), new FrameLayout.LayoutParams(-1, -1));
        // getIntent() returns the intent that started this activity.
        initDataFromFront(getIntent());
        setViewListener();
        initDataForActivity();
    }

    protected abstract Header onCreateHeader(RelativeLayout container);

    protected abstract View onCreateView();

    protected void initDataFromFront(Intent intent) {
    }

    protected void setViewListener() {
    }

    protected void initDataForActivity() {
    }

    public void hideHeader() {
        // GONE also frees the header's space, so the content frame grows to fill the screen.
        mHeaderContainer.setVisibility(View.GONE);
    }

    /**
     * True only if every listed permission is granted; an empty list gives true.
     */
    public boolean hasPermission(String... permissions) {
        return PermissionsMgr.getInstance().hasAllPermissions(this, permissions);
    }

    /**
     * Same as PermissionFragment: held permissions go straight to onPermissionGranted, others are
     * requested and the result comes back through the two hooks.
     */
    public void requestPermissions(String... permission) {
        if (!PermissionsMgr.getInstance().hasAllPermissions(this, permission)) {
            // PermissionsMgr keeps this action until onRequestPermissionsResult below forwards the
            // system result.
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(this, permission, new PermissionsResultAction() {

                @Override
                public void onGranted(List<String> permission) {
                    Log.d(TAG, "Permission is Granted:" + permission);
                    onPermissionGranted(permission);
                }

                @Override
                public void onDenied(List<String> permission) {
                    Log.d(TAG, "Permission is Denied" + permission);
                    onPermissionDenied(permission);
                }
            });
        } else {
            // When everything is already held, the hook runs at once, with all the permissions
            // asked for.
            onPermissionGranted(Arrays.asList(permission));
        }
    }

    /**
     * Both result hooks do nothing unless a subclass overrides them.
     */
    public void onPermissionGranted(List<String> permission) {
    }

    public void onPermissionDenied(List<String> deniedPermissions) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the kept action would never be called.
        PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
