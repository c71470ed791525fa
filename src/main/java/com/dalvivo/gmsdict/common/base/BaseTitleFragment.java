/*
 * Builds the fragment's view as a vertical container holding a header row and a content view
 * weighted to fill the rest. Subclasses supply both through the two hooks.
 */
package com.dalvivo.gmsdict.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvivo.gmsdict.common.view.Header;

/**
 * Fragment made of a header over its content, built through the same hooks as BaseTitleActivity.
 * Listeners and data are set up once the view exists.
 */
public abstract class BaseTitleFragment extends BaseFragment {

    protected Header mHeader;
    /**
     * The root returned to the fragment framework, kept for subclasses to reach.
     */
    protected LinearLayout mContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainer = new LinearLayout(getActivity());
        mContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout headerContainer = new RelativeLayout(getActivity());
        mContainer.addView(headerContainer, new LinearLayout.LayoutParams(-1, -2));
        mHeader = onCreateHeader(headerContainer);
        // The no-argument onCreateView is the subclass hook, not the framework overload this
        // method overrides.
        mContainer.addView(onCreateView(), new LinearLayout.LayoutParams(-1, 0, 1));
        return mContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after the view is built, so listeners can find the views the hooks created.
        setViewListener();
        initDataForActivity();
    }

    protected abstract Header onCreateHeader(RelativeLayout container);

    protected abstract View onCreateView();

    protected void setViewListener() {
    }

    protected void initDataForActivity() {
    }
}
