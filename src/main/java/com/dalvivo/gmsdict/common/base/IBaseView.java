/*
 * View contract that receives its presenter and provides a Context.
 */
package com.dalvivo.gmsdict.common.base;

import android.content.Context;

public interface IBaseView<T> {

	public abstract void setPresenter(T presenter);
	public abstract Context getContext();
	
}
