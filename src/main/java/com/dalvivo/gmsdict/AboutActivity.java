/*
 * Shows an about screen with a version label and two links whose URLs come from string resources.
 * onCreateView binds the three text views, and initDataForActivity fills them and keeps the URLs
 * in fields. The click listeners added in setViewListener read those fields when tapped and open
 * the stored URL with an ACTION_VIEW intent.
 */
package com.dalvivo.gmsdict;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivo.gmsdict.common.base.BaseTitleActivity;
import com.dalvivo.gmsdict.common.view.Header;

public class AboutActivity extends BaseTitleActivity {

    private TextView mTvVersion;

    private TextView mTvHome;

    private TextView mTvWeibo;

    private String mHomeUrl;

    private String mWeiboUrl;

    /**
     * Carries no extras, so the screen needs nothing from the caller.
     */
    public static void openAbout(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout parent) {
        Header.Builder builder = new Header.Builder(this, parent);
        builder.setTitle(R.string.about);
        builder.setBackIcon(R.drawable.header_back_icon, v -> {
            finish();
        });

        return builder.build();
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(this, R.layout.activity_about, null);
        mTvVersion = view.findViewById(R.id.tv_version);
        mTvHome = view.findViewById(R.id.tv_about_home);
        mTvWeibo = view.findViewById(R.id.tv_about_weibo);

        return view;
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();

        // The URL is read when the tap happens, not when the listener is set, so the tap sees the
        // value that initDataForActivity stored.
        mTvHome.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mHomeUrl));
            startActivity(intent);
        });

        mTvWeibo.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mWeiboUrl));
            startActivity(intent);
        });
    }

    @Override
    protected void initDataForActivity() {
        super.initDataForActivity();
        String version = "3.3";
        if (!TextUtils.isEmpty(version)) {
            mTvVersion.setText("版本 " + version);
        }

        // The same string is both displayed and kept for the click handler, so the visible text
        // and the opened link always match.
        mHomeUrl = getString(R.string.about_home_url);
        mTvHome.setText(mHomeUrl);

        // Same pairing as the home link: what is shown under the second link is exactly what its
        // tap opens.
        mWeiboUrl = getString(R.string.about_weibo_url);
        mTvWeibo.setText(mWeiboUrl);
    }

}
