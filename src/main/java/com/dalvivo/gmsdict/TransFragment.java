/*
 * Lets the user type text, pick a translation engine and a target language, and shows the
 * translated result. Taps on the header title and on the language label open panels that are built
 * on first use. Their callbacks update mTransType, the title and mTransTo. The translate label
 * reads the trimmed input and hands it to transInput. transInput queues a native call on
 * TaskDispatcher, and its callback writes either the processed result or a failure text into the
 * output view. The source language mTransFrom is set only by its initializer, so every request
 * sends "zh" as the source.
 */
package com.dalvivo.gmsdict;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.dalvivo.gmsdict.common.base.BaseTitleFragment;
import com.dalvivo.gmsdict.common.utils.CommonConfig;
import com.dalvivo.gmsdict.common.utils.DictUtils;
import com.dalvivo.gmsdict.common.utils.ScreenUtils;
import com.dalvivo.gmsdict.common.utils.TaskDispatcher;
import com.dalvivo.gmsdict.common.view.Header;
import com.dalvivo.gmsdict.common.view.LanguageListPanel;
import com.dalvivo.gmsdict.common.view.TransListPanel;
import com.dalvivo.service.NativeCallBack;
import com.dalvivo.service.NativeService;

public class TransFragment extends BaseTitleFragment {

    private TransListPanel mTransPanel;
    private TextView mTvTrans;

    private LanguageListPanel mLangPanel;
    private TextView mTvLang;

    private EditText mEtInput;
    private TextView mTvOutput;

    /**
     * Chooses which native service transInput calls; the dispatched task reads it when it runs,
     * not when the translate label is tapped.
     */
    private int mTransType = CommonConfig.TransType.TYPE_BAIDU;
    private String mTransFrom = "zh";
    /**
     * Target language code sent with each request; getLanguageByDesc overwrites it once a language
     * is picked, and until then it equals the source code.
     */
    private String mTransTo = "zh";

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        return new Header
                .Builder(getActivity(), container)
                .setTitle("")
                .build();
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(getActivity(), R.layout.fragment_trans, null);
        mEtInput = view.findViewById(R.id.et_trans_input);
        mTvTrans = view.findViewById(R.id.tv_begin_trans);
        mTvLang = view.findViewById(R.id.tv_choose_lang);
        mTvOutput = view.findViewById(R.id.tv_trans_output);

        // The title starts on the first engine's label to match the initial mTransType of TYPE_BAIDU.
        changeTransTitle(getString(R.string.trans_baidu));

        return view;
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mHeader.getTitleText().setOnClickListener(v -> showTransPop());

        mTvLang.setOnClickListener(v -> showLangPop());

        mTvTrans.setOnClickListener(v -> {
            String input = mEtInput.getEditableText().toString().trim();
            transInput(input);
        });
    }

    /**
     * Builds the engine panel on first use and then reuses it. Each call toggles it, dismissing it
     * if it is open or anchoring it under the header view otherwise. A null selection leaves the
     * engine and the title unchanged.
     */
    private void showTransPop() {
        if (mTransPanel == null) {
            mTransPanel = new TransListPanel(getActivity(), bean -> {
                if (bean == null) return;
                mTransType = bean.getType();
                changeTransTitle(bean.getTitle());
            });
        }

        if (mTransPanel.isShowing()) {
            mTransPanel.dismissPop();
        } else {
            mTransPanel.showTransPop(mHeader.getView());
        }
    }

    /**
     * Uses the same build-once-and-toggle pattern as showTransPop, but shows the panel in
     * mContainer. The chosen label is shown on mTvLang before it is mapped to a code, so a label
     * that matches no language still appears while the code falls back to "zh".
     */
    private void showLangPop() {
        if (mLangPanel == null) {
            mLangPanel = new LanguageListPanel(getActivity(), desc -> {
                if (desc == null) return;
                mTvLang.setText(desc);
                getLanguageByDesc(desc);
            });
            mLangPanel.setTitle("To Language");
        }
        if (mLangPanel.isShowing()) {
            mLangPanel.dismiss();
        } else {
            mLangPanel.showPop(mContainer);
        }
    }

    /**
     * Sets the trailing icon and its 5 dp padding again on every call, so only the text differs
     * between engines. It reads mHeader, so the header must already exist when onCreateView calls
     * this.
     */
    private void changeTransTitle(String title) {
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_trans_language_title, null);
        TextView tvTitle = mHeader.getTitleText();
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,null);
        tvTitle.setCompoundDrawablePadding(ScreenUtils.dp2px(5));
        tvTitle.setText(title);
    }

    private void transInput(String input) {
        // Empty or whitespace-only input (the caller has already trimmed it) starts no request and
        // leaves the previous output in place.
        if (TextUtils.isEmpty(input)) return;

        NativeCallBack<String> callBack = new NativeCallBack<String>() {
            @Override
            public void onCallSuccess(String s) {
                // An empty processed result is shown as a fixed failure text rather than clearing
                // the output.
                String content = DictUtils.handelAra(s);
                if (!TextUtils.isEmpty(content)) {
                    mTvOutput.setText(content);
                } else {
                    mTvOutput.setText("操作失败,请稍后再试!");
                }
            }

            @Override
            public void onCallFailed(int i, String s) {
                // The error code and message are ignored; every failure shows the same text.
                mTvOutput.setText("翻译失败");
            }
        };

        // The native call runs on the dispatcher rather than the UI thread. A mTransType other
        // than TYPE_BAIDU or TYPE_GOOGLE starts no request, so the output stays unchanged.
        TaskDispatcher.exec(() -> {
            if (mTransType == CommonConfig.TransType.TYPE_BAIDU) {
                NativeService.baiduTrans(input, mTransFrom, mTransTo, callBack);
            } else if (mTransType == CommonConfig.TransType.TYPE_GOOGLE) {
                NativeService.googleTrans(input, mTransFrom, mTransTo, callBack);
            }
        });
    }

    /**
     * Maps a label from the language panel to a code by comparing it with string resources; for
     * example, the Arabic label gives "ara". Any label that matches none of the four falls back to
     * "zh".
     */
    private void getLanguageByDesc(String desc) {
        if (TextUtils.isEmpty(desc)) return;
        String transType = "zh";
        if (TextUtils.equals(desc, getString(R.string.trans_chinese))) {
            transType = "zh";
        } else if (TextUtils.equals(desc, getString(R.string.trans_arabic))) {
            transType = "ara";
        } else if (TextUtils.equals(desc, getString(R.string.trans_english))) {
            transType = "en";
        } else if (TextUtils.equals(desc, getString(R.string.trans_french))) {
            transType = "fra";
        }
        mTransTo = transType;
    }
}
