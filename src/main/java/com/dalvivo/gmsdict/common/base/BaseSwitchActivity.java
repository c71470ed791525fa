/*
 * Builds a screen in code: a content frame that fills the space above a row of equal-width tab
 * buttons. Subclasses fill the tab list in initFragment. onCreate then makes one icon-over-label
 * button per entry and routes every tap through switchTab. switchTab tracks mCurrentTab and adds
 * each fragment to the content frame only the first time it is shown. After every tap, whether to
 * a new tab or the current one, the subclass hook onTabClick runs.
 */
package com.dalvivo.gmsdict.common.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dalvivo.gmsdict.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments over a bottom bar with one icon and label per tab. A tap shows the tab's fragment and
 * hides the others; the first tab shows at start.
 */
public abstract class BaseSwitchActivity extends FragmentActivity {
    /**
     * Filled by the subclass in initFragment; the order here is the order of buttons in the bar.
     */
    private final List<TabSwitchView> mTabList = new ArrayList<>();
    /**
     * Null until the switchTab call at the end of onCreate.
     */
    private TabSwitchView mCurrentTab;
    /**
     * Generated id of the content frame, needed because fragment transactions attach fragments to
     * a container id.
     */
    private int mContentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        content.setId(mContentId = View.generateViewId());
        LinearLayout tabBar = new LinearLayout(this);
        // Height 0 with weight 1 lets the content take all the height the tab bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(tabBar, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);

        // initFragment must add at least one tab, because mTabList.get(0) below throws on an empty
        // list.
        initFragment(mTabList);
        for (final TabSwitchView tab : mTabList) {
            // The view is stored on the tab so switchTab can later mark it selected.
            tab.view = createTabView(tab);
            tab.view.setOnClickListener(v -> switchTab(tab));
            tabBar.addView(tab.view, new LinearLayout.LayoutParams(0, -2, 1));
        }
        // mCurrentTab is still null here, so this takes the first-show branch and adds the first
        // fragment.
        switchTab(mTabList.get(0));
    }

    private View createTabView(TabSwitchView tab) {
        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, ScreenUtils.dp2px(5), 0, ScreenUtils.dp2px(5));
        ImageView icon = new ImageView(this);
        icon.setImageResource(tab.iconSelector);
        TextView label = new TextView(this);
        label.setText(tab.label);
        label.setTextSize(12);
        view.addView(icon, new LinearLayout.LayoutParams(ScreenUtils.dp2px(24), ScreenUtils.dp2px(24)));
        view.addView(label);
        return view;
    }

    /**
     * A tap on the shown tab calls its fragment's onTabClickAgain; any other tab is shown, marked
     * selected and told through onTabClick.
     */
    private void switchTab(TabSwitchView tab) {
        if (tab == mCurrentTab) {
            tab.fragment.onTabClickAgain();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (TabSwitchView other : mTabList) {
                other.view.setSelected(other == tab);
                // Only fragments already added can be hidden; fragments never shown are skipped.
                if (other != tab && other.fragment.isAdded()) {
                    transaction.hide(other.fragment);
                }
            }
            if (tab.fragment.isAdded()) {
                transaction.show(tab.fragment);
            } else {
                transaction.add(mContentId, tab.fragment);
            }
            // commitNow applies the change at once, so the fragment is already visible when
            // onTabClick is called on it.
            transaction.commitNow();
            mCurrentTab = tab;
            tab.fragment.onTabClick();
        }
        // Runs in both branches, so subclasses also hear repeated taps on the current tab.
        onTabClick();
    }

    protected abstract void initFragment(List<TabSwitchView> tabList);

    protected abstract void onTabClick();

    public static class TabSwitchView {
        private int iconSelector;
        private int label;
        private BaseFragment fragment;
        private int index;
        private View view;

        public TabSwitchView(int iconSelector, int label, BaseFragment fragment, int index) {
            this.iconSelector = iconSelector;
            this.label = label;
            this.fragment = fragment;
            this.index = index;
        }
    }
}
