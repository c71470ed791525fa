/*
 * Carries results from native code back to the UI thread. onSuccess and onFailed post the abstract
 * handlers through TaskDispatcher.postMain and replace a null string with an empty one, so
 * subclass handlers never receive null text.
 */
package com.dalvivo.service;

import com.dalvivo.gmsdict.common.utils.TaskDispatcher;

public abstract class NativeCallBack<T> {

    public abstract void onCallFailed(int failCode, String message);

    public abstract void onCallSuccess(String responseContent);

    public final void onSuccess(final String responseContent) {
        TaskDispatcher.postMain(new Runnable() {
            @Override
            public void run() {
                onCallSuccess(responseContent == null ? "" : responseContent);
            }
        });
    }

    public final void onFailed(final int failCode, final String message) {
        TaskDispatcher.postMain(new Runnable() {
            @Override
            public void run() {
                onCallFailed(failCode, message == null ? "" : message);
            }
        });
    }
}
