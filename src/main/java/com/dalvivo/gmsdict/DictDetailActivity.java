/*
 * Shows one dictionary phrase, the CDialogItem passed through openDictDetail. Its item2 text goes
 * in one view, and its item1 text goes in another after DictUtils.handelAra processes it.
 * initDataFromFront reads the item from the intent, and initDataForActivity fills the views,
 * closing the screen if no item arrived.
 */
package com.dalvivo.gmsdict;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivo.gmsdict.common.base.BaseTitleActivity;
import com.dalvivo.gmsdict.common.utils.DictUtils;
import com.dalvivo.gmsdict.common.view.Header;
import com.dalvivo.service.bean.CDialogItem;

public class DictDetailActivity extends BaseTitleActivity {

    private TextView mTvZh;

    private TextView mTvAra;

    private CDialogItem mItem;

    /**
     * The item is sent as a Serializable under the key "CDialogItem", which initDataFromFront
     * reads back under the same key.
     */
    public static void openDictDetail(Context activity, CDialogItem item) {
        Intent intent = new Intent(activity, DictDetailActivity.class);
        intent.putExtra("CDialogItem", item);
        activity.startActivity(intent);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout parent) {
        Header.Builder builder = new Header.Builder(this, parent);
        builder.setTitle(R.string.tab_word);
        builder.setBackIcon(R.drawable.header_back_icon, v -> {
            finish();
        });

        return builder.build();
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(this, R.layout.activity_dict_detail, null);
        mTvZh = view.findViewById(R.id.tv_dict_zh);
        mTvAra = view.findViewById(R.id.tv_dict_ara);

        return view;
    }

    @Override
    protected void initDataFromFront(Intent intent) {
        super.initDataFromFront(intent);
        if (intent != null) {
            mItem = (CDialogItem) intent.getSerializableExtra("CDialogItem");
        }
    }

    @Override
    protected void initDataForActivity() {
        super.initDataForActivity();
        initData();
    }

    private void initData() {
        // With no item there is nothing to show, so the screen closes instead of displaying empty
        // fields.
        if (mItem == null) {
            finish();
            return;
        }

        String zh = mItem.getItem2();
        // Null or empty text becomes "", so the view is blanked.
        mTvZh.setText(TextUtils.isEmpty(zh) ? "" : zh);

        String ara = mItem.getItem1();
        // handelAra is only called on non-empty input; empty or null text leaves the view blank.
        mTvAra.setText(TextUtils.isEmpty(ara) ? "" : DictUtils.handelAra(ara));
    }

}
