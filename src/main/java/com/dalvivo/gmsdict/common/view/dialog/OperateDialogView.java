/*
 * Builds an operation-list dialog as soon as it is constructed: it sets the content layout, looks
 * up its views, shows or hides the title, and fills a RecyclerView through DialogBaseAdapter. The
 * layout mode picks both the dialog style and whether the list gets outer margins. Clicking a row
 * dismisses the dialog and then passes the row's text and index to the listener.
 */
package com.dalvivo.gmsdict.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.common.utils.ScreenUtils;

import java.util.List;
import java.util.Map;

public class OperateDialogView extends Dialog {
    private RecyclerView mListView;
    private LinearLayout mTitleContainer;
    private TextView mTvTitle;

    private Context mContext;
    private String mTitle;

    private final int margin = ScreenUtils.dp2px(20);

    public OperateDialogView(Context context, String title, List<String> dataList,
                             Map<Integer, String> decMap, @DialogBaseAdapter.ItemPosition int position,
                             final CommonDialog.OnDialogOperateListener operateListener) {
        // Mode 0 uses the normal dialog style; every other value uses the bottom menu style.
        super(context, position == 0 ? R.style.dialog_normal : R.style.bottom_pop_menu);
        this.mContext = context;
        this.mTitle = title;
        createOperateDialog(context, title, dataList, decMap, position, operateListener);
    }

    public OperateDialogView(Context context, List<String> dataList, Map<Integer, String> decMap,
                             @DialogBaseAdapter.ItemPosition int position, final CommonDialog.OnDialogOperateListener operateListener) {
        // With a null title the title container is hidden.
        this(context, null, dataList, decMap, position, operateListener);
    }

    private void initView(Context context) {
        mListView = (RecyclerView) findViewById(R.id.dialog_operate_listView);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mTitleContainer = (LinearLayout) findViewById(R.id.dialog_operate_title_container);
        mTvTitle = (TextView) findViewById(R.id.dialog_operate_title);
    }

    private void createOperateDialog(Context context, String title, List<String> dataList,
                                     Map<Integer, String> decMap, @DialogBaseAdapter.ItemPosition int position,
                                     final CommonDialog.OnDialogOperateListener listener) {
        // The content view must be set before initView, since its findViewById calls search that
        // layout.
        setContentView(R.layout.dialog_operate);

        initView(context);
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
            mTitleContainer.setVisibility(View.VISIBLE);
        } else {
            mTitleContainer.setVisibility(View.GONE);
        }

        final DialogBaseAdapter adapter = new DialogBaseAdapter(context, dataList, decMap, position);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here position is the clicked row index, shadowing the layout mode argument; the
                // item is read before dismissing so the listener still receives it.
                String item = adapter.getItem(position);
                OperateDialogView.this.dismiss();
                if (null != listener) {
                    listener.onConfirmListener(item, position);
                }
            }
        });
        // 设置list布局的margin
        if (position == 0) {
            // Only the centered mode gets 20 dp margins on every side of the list; the cast
            // assumes the list sits in a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            layoutParams.setMargins(margin, margin, margin, margin);
            mListView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Requires an Activity context, since it casts mContext; it does nothing if the activity is
     * finishing and otherwise posts the dismiss to the UI thread, where the isShowing check keeps
     * repeated calls harmless.
     */
    public void close() {
        if (!((Activity)mContext).isFinishing())
            ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
