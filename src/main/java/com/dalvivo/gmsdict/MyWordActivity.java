/*
 * Shows the user's saved words from NativeService in a RecyclerView. Loading runs on a worker
 * through TaskDispatcher.exec, and the result is posted back to the main thread for display.
 * Tapping a word, or the header's add text with a null word, opens EditWordActivity with request
 * code 1000. A RESULT_OK return for that code reloads the list. A long press offers a one-item
 * delete dialog, and deleting runs on a worker and then reloads. Every change ends in initData,
 * which replaces the adapter's whole list rather than patching single rows.
 */
package com.dalvivo.gmsdict;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvivo.gmsdict.common.base.BaseTitleActivity;
import com.dalvivo.gmsdict.common.utils.ScreenUtils;
import com.dalvivo.gmsdict.common.utils.TaskDispatcher;
import com.dalvivo.gmsdict.common.view.Header;
import com.dalvivo.gmsdict.common.view.dialog.CommonDialog;
import com.dalvivo.gmsdict.common.view.dialog.DialogUtils;
import com.dalvivo.gmsdict.common.view.recyclerview.BaseRecyclerAdapter;
import com.dalvivo.gmsdict.common.view.recyclerview.BaseViewHolder;
import com.dalvivo.gmsdict.common.view.recyclerview.DividerItemDecoration;
import com.dalvivo.service.NativeService;
import com.dalvivo.service.bean.MyWord;

import java.util.ArrayList;
import java.util.List;

public class MyWordActivity extends BaseTitleActivity {
    private MyWordAdapter mAdapter;
    private RecyclerView mRecyclerView;

    public static void openMyWordActivity(Context context){
        Intent intent = new Intent(context, MyWordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackIcon(R.drawable.header_back_icon, v -> {
            finish();
        });
        builder.setTitle("我的词库");
        // Passing null asks EditWordActivity for a new word. Request code 1000 is the one
        // onActivityResult checks.
        builder.setRightText(getString(R.string.addword), v -> {
            EditWordActivity.openEditWord(this, null, 1000);
        });
        return builder.build();
    }

    @Override
    protected View onCreateView() {
        FrameLayout container = new FrameLayout(this);
        mRecyclerView = new RecyclerView(this);
        // Turns off the over-scroll edge effect at the list ends.
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // Rows are separated by a guide_divider-coloured line inset 10dp.
        DividerItemDecoration decoration = new DividerItemDecoration(this,
                R.color.guide_divider);
        decoration.setMargin(ScreenUtils.dp2px(10));
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyWordAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        container.addView(mRecyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return container;
    }

    @Override
    protected void setViewListener() {
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row at the clicked position is passed on for editing, using the same 1000
                // request code as adding.
                MyWord data = mAdapter.getItem(position);
                EditWordActivity.openEditWord(MyWordActivity.this, data, 1000);
            }
        });
        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteWord(mAdapter.getItem(position));
                // Returns true to report the long press as handled after opening the delete
                // dialog.
                return true;
            }
        });
    }

    @Override
    protected void initDataForActivity() {
        super.initDataForActivity();
        initData();
    }

    /**
     * Fetches on a worker thread, then posts back, because adapter and view updates must happen on
     * the main thread.
     */
    private void initData(){
        TaskDispatcher.exec(() -> {
            List<MyWord> words = NativeService.getMyWords();
            TaskDispatcher.postMain(() -> {
                showMyWord(words);
            });
        });
    }

    private void showDeleteWord(MyWord word){
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.delete));
        DialogUtils.getInstance().showOperateDialog(this, null, items, new CommonDialog.OnDialogOperateListener(){
            @Override
            public void onConfirmListener(String operate, int index) {
                // Matches the chosen item by its label text rather than its index; the dialog has
                // only the delete item.
                if (TextUtils.equals(operate, getString(R.string.delete))){
                    deleteWord(word);
                }
            }

            @Override
            public void onCancelListener() {

            }
        });
    }

    private void deleteWord(MyWord word){
        // A null word, for example from getItem on an unexpected position, is ignored without
        // touching the service.
        if (word == null){
            return;
        }
        TaskDispatcher.exec(() -> {
            // Deletes by server id and word text, then reloads whatever the outcome. The reload
            // hops back to the main thread and initData then hops to a worker again.
            NativeService.deleteMyword(word.getServerId(), word.getWord());
            TaskDispatcher.postMain(() -> {
                initData();
            });
        });
    }

    private void showMyWord(List<MyWord> data){
        // Replaces the adapter's contents with the freshly fetched list in one step.
        mAdapter.replaceList(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 1000 reloads; a cancelled edit leaves the list as it
        // is.
        if (requestCode == 1000 && resultCode == RESULT_OK){
            initData();
        }
    }

    /**
     * Reuses the dictionary child row layout, hiding its title and divider so each row shows only
     * the word text.
     */
    private class MyWordAdapter extends BaseRecyclerAdapter<MyWord>{

        public MyWordAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindHolder(BaseViewHolder holder, int pos, int viewType) {
            TextView title = (TextView) holder.findViewById(R.id.tv_dict_title);
            TextView content = (TextView) holder.findViewById(R.id.tv_dict_content);
            View divider = holder.findViewById(R.id.line_dict_child);
            title.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            MyWord item = getItem(pos);
            content.setText(item.getWord());
        }

        @Override
        protected int onCreateViewById(int viewType) {
            return R.layout.item_dict_child;
        }
    }
}
