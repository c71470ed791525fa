/*
 * Presenter contract whose only duty is cleanup through onDestroyPresenter.
 */
package com.dalvivo.gmsdict.common.base;

public interface IBasePresenter<T> {

	public abstract void onDestroyPresenter();
	
}
