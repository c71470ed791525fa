/*
 * Builds the "more" tab as a vertical list of arrow rows. Each row is followed by a divider inset
 * 16dp on both sides, including the last one. The rows open login, favourites, the user's words,
 * the app-market rating page, feedback and about. The login row's label comes from
 * NativeService.getUserInfo, both when the list is built and in every onResume, so it shows the
 * email after LoginActivity finishes. The row builders are kept as fields so onResume can relabel
 * the login row without rebuilding the list.
 */
package com.dalvivo.gmsdict;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalvivo.gmsdict.common.base.BaseTitleFragment;
import com.dalvivo.gmsdict.common.utils.AppContextUtils;
import com.dalvivo.gmsdict.common.utils.ScreenUtils;
import com.dalvivo.gmsdict.common.view.Header;
import com.dalvivo.gmsdict.common.view.ItemLine;
import com.dalvivo.gmsdict.common.view.ItemLineArrow;
import com.dalvivo.service.NativeService;
import com.dalvivo.service.bean.UserInfo;

public class MoreFragment extends BaseTitleFragment {
    /**
     * Builders are kept after build(); only mLogin is touched again later, in onResume.
     */
    private ItemLineArrow.Builder mCollect;
    private ItemLineArrow.Builder mLogin;
    private ItemLineArrow.Builder mMyWord;
    private ItemLineArrow.Builder mScore;
    private ItemLineArrow.Builder mFeedBack;
    private ItemLineArrow.Builder mAbout;
    private LinearLayout mContainer;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        return builder.setTitle(R.string.tab_more).build();
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_more, null);
        // mContainer is the LinearLayout that initView fills, so row order equals the order of
        // addView calls.
        mContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        initView(mContainer);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Tab", "more onResume");
        // Same validity test as initView, repeated so the label follows logins and logouts made
        // while the tab was away.
        UserInfo userInfo = NativeService.getUserInfo();
        Log.d("login", "onResume:" + userInfo);
        if (userInfo != null && userInfo.isValid()) {
            String msg = "已登录(" + userInfo.getEmail() + ")";
            mLogin.setStartContent(msg);
        } else {
            mLogin.setStartContent("登录");
        }
    }


    /**
     * 初始化视图
     */
    private void initView(LinearLayout container) {
        UserInfo userInfo = NativeService.getUserInfo();
        Log.d("login", "initView:" + userInfo);
        // A null user and an invalid user both get the plain login label.
        if (userInfo != null && userInfo.isValid()) {
            String msg = "已登录(" + userInfo.getEmail() + ")";
            mLogin = new ItemLineArrow.Builder(getActivity())
                    .setStartContent(msg);
        } else {
            mLogin = new ItemLineArrow.Builder(getActivity())
                    .setStartContent("登录");
        }
        // Opens LoginActivity whatever the state. That screen itself switches to its logout layout
        // for a valid user.
        mLogin.setOnItemClickListener(v -> {
            LoginActivity.openLogin(getActivity());
        });
        container.addView(mLogin.build());

        // Divider margins are given in dp and converted to pixels, so the inset looks the same on
        // every screen density.
        container.addView(new ItemLine.Builder(getActivity(), container)
                .setMarginLeft(ScreenUtils.dp2px(16))
                .setMarginRight(ScreenUtils.dp2px(16))
                .build());
        mCollect = new ItemLineArrow.Builder(getActivity())
                .setStartContent("收藏")
                .setOnItemClickListener(v -> {
                    CollectActivity.openCollectActivity(getActivity());
                });
        container.addView(mCollect.build());
        container.addView(new ItemLine.Builder(getActivity(), container)
                .setMarginLeft(ScreenUtils.dp2px(16))
                .setMarginRight(ScreenUtils.dp2px(16))
                .build());
        mMyWord = new ItemLineArrow.Builder(getActivity())
                .setStartContent("我的词库")
                .setOnItemClickListener(v -> {
                    MyWordActivity.openMyWordActivity(getActivity());
                });
        container.addView(mMyWord.build());
        container.addView(new ItemLine.Builder(getActivity(), container)
                .setMarginLeft(ScreenUtils.dp2px(16))
                .setMarginRight(ScreenUtils.dp2px(16))
                .build());
        // The rating row opens the app's own store page through openMarket.
        mScore = new ItemLineArrow.Builder(getActivity())
                .setStartContent("评分")
                .setOnItemClickListener(v -> {
                    openMarket();
                });
        container.addView(mScore.build());

        container.addView(new ItemLine.Builder(getActivity(), container)
                .setMarginLeft(ScreenUtils.dp2px(16))
                .setMarginRight(ScreenUtils.dp2px(16))
                .build());
        mFeedBack = new ItemLineArrow.Builder(getActivity())
                .setStartContent(getString(R.string.feedback))
                .setOnItemClickListener(v -> {
                    FeedbackActivity.openFeedback(getActivity());
                });
        container.addView(mFeedBack.build());
        container.addView(new ItemLine.Builder(getActivity(), container)
                .setMarginLeft(ScreenUtils.dp2px(16))
                .setMarginRight(ScreenUtils.dp2px(16))
                .build());

        mAbout = new ItemLineArrow.Builder(getActivity())
                .setStartContent(getString(R.string.about))
                .setOnItemClickListener(v -> {
                    AboutActivity.openAbout(getActivity());
                });
        container.addView(mAbout.build());
        container.addView(new ItemLine.Builder(getActivity(), container)
                .setMarginLeft(ScreenUtils.dp2px(16))
                .setMarginRight(ScreenUtils.dp2px(16))
                .build());

    }

    private void openMarket() {
        try{
            Uri uri = Uri.parse("market://details?id="
                    + AppContextUtils.getPackageName(getActivity()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e){
            Toast.makeText(getActivity(), "您的手机没有安装Android应用市场", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
