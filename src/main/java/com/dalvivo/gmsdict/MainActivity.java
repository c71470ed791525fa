/*
 * Hosts the app's four main tabs on BaseSwitchActivity. initFragment fills the supplied list with
 * one TabSwitchView per tab, each with its icon selector, label, fragment and index, in the order
 * home, translate, word and more.
 */
package com.dalvivo.gmsdict;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvivo.gmsdict.common.base.BaseSwitchActivity;

import java.util.List;

public class MainActivity extends BaseSwitchActivity {

    /**
     * Casts the context to Activity after starting, so the caller must be an Activity. The new
     * screen is started before the caller finishes.
     */
    public static void openMain(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    protected TabSwitchView mMainTab;
    protected TabSwitchView mTranslateTab;
    protected TabSwitchView mDictTab;
    protected TabSwitchView mMoreTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initFragment(List<TabSwitchView> mTabList) {
        // Each index argument (0 to 3) equals the tab's position in the list, since tabs are added
        // in that order.
        mTabList.add(mMainTab = new TabSwitchView(
                R.drawable.tab_main_selector, R.string.tab_dict, new HomeFragment(), 0));
        mTabList.add(mTranslateTab = new TabSwitchView(
                R.drawable.tab_translate_selector, R.string.tab_translate, new TransFragment(),1));
        mTabList.add(mDictTab = new TabSwitchView(
                R.drawable.tab_dict_selector, R.string.tab_word, new DictFragment(),2));
        mTabList.add(mMoreTab = new TabSwitchView(
                R.drawable.tab_more_selector, R.string.tab_more, new MoreFragment(),3));
    }

    @Override
    protected void onTabClick() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
