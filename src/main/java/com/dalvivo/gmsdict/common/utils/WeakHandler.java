/*
 * A Handler that holds its owner only through a WeakReference. Once the owner has been collected,
 * messages are dropped instead of being passed on.
 */
package com.dalvivo.gmsdict.common.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {

    private WeakReference<T> mActivity;

    public WeakHandler(T activity) {
        mActivity = new WeakReference<T>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The owner has been garbage-collected, so handleWeakMessage is skipped.
        if (mActivity.get() == null){
            return;
        }
        handleWeakMessage(msg);
    }

    /**
     * Does nothing by default. Subclasses override it to handle messages while the owner is still
     * alive.
     */
    protected void handleWeakMessage(Message msg){

    }
}
