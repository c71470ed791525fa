/*
 * Declares one method through which an item supplies its Android View.
 */
package com.dalvivo.gmsdict.common.view;

import android.view.View;

public interface IBaseItemView {
    View getView();
}
