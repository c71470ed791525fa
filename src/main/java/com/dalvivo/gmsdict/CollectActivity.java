/*
 * Lists the words saved as favorites in the native notebook store and lets the user open or delete
 * them. initData loads the favorites on a background thread through TaskDispatcher and posts the
 * result to the main thread, where the adapter list is replaced as a whole. A tap turns the chosen
 * NoteBook into a Dcsy and opens the word detail screen. A long press shows a one-item operation
 * dialog; choosing delete removes the entry in the background and then reruns initData, so the
 * list is rebuilt from the store.
 */
package com.dalvivo.gmsdict;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvivo.gmsdict.common.base.BaseTitleActivity;
import com.dalvivo.gmsdict.common.utils.CommonConfig;
import com.dalvivo.gmsdict.common.utils.ScreenUtils;
import com.dalvivo.gmsdict.common.utils.TaskDispatcher;
import com.dalvivo.gmsdict.common.view.Header;
import com.dalvivo.gmsdict.common.view.dialog.CommonDialog;
import com.dalvivo.gmsdict.common.view.dialog.DialogUtils;
import com.dalvivo.gmsdict.common.view.recyclerview.BaseRecyclerAdapter;
import com.dalvivo.gmsdict.common.view.recyclerview.BaseViewHolder;
import com.dalvivo.gmsdict.common.view.recyclerview.DividerItemDecoration;
import com.dalvivo.service.NativeService;
import com.dalvivo.service.bean.Dcsy;
import com.dalvivo.service.bean.NoteBook;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseTitleActivity {

    private RecyclerView mRecyclerView;

    private CollectAdapter mAdapter;

    public static void openCollectActivity(Context activity) {
        Intent intent = new Intent(activity, CollectActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout rl) {
        Header.Builder builder = new Header.Builder(this, rl);
        builder.setBackIcon(R.drawable.header_back_icon, v -> {
            finish();
        });
        builder.setTitle("收藏");

        return builder.build();
    }

    @Override
    protected View onCreateView() {
        FrameLayout frameLayout = new FrameLayout(this);

        // The list is built in code rather than inflated, and fills its FrameLayout at
        // MATCH_PARENT in both directions; over-scroll effects are turned off.
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        DividerItemDecoration divider = new DividerItemDecoration(this, R.color.guide_divider);
        // The 10dp divider margin is converted to pixels by ScreenUtils so it scales with screen
        // density.
        divider.setMargin(ScreenUtils.dp2px(10));
        mRecyclerView.addItemDecoration(divider);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new CollectAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        frameLayout.addView(mRecyclerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    protected void setViewListener() {
        // Copies notebook fields into a new Dcsy: word to word, desc to js, idxId to bj and
        // serverId to posId. The dict type is passed to the detail screen as a separate argument.
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NoteBook noteBook = mAdapter.getItem(position);
                Dcsy dcsy = new Dcsy();
                dcsy.setWord(noteBook.getWord());
                dcsy.setJs(noteBook.getDesc());
                dcsy.setBj(noteBook.getIdxId());
                dcsy.setPosId(noteBook.getServerId());
                WordDetailActivity.openWordDetailActivity(CollectActivity.this, dcsy, noteBook.getDictType());
            }
        });

        // Returning true marks the long press as handled.
        mAdapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDeleteCollect(mAdapter.getItem(position));
                return true;
            }
        });
    }

    /**
     * The dialog offers one item. The callback compares the chosen text with the same delete
     * string, so only that choice deletes, and cancelling does nothing.
     */
    private void showDeleteCollect(NoteBook noteBook) {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.delete));
        DialogUtils.getInstance().showOperateDialog(this, null, items, new CommonDialog.OnDialogOperateListener() {
            @Override
            public void onConfirmListener(String text, int position) {
                if (TextUtils.equals(text, getString(R.string.delete))) {
                    deleteCollect(noteBook);
                }
            }

            @Override
            public void onCancelListener() {

            }
        });
    }

    /**
     * A null entry is ignored.
     */
    private void deleteCollect(NoteBook noteBook) {
        if (noteBook == null) {
            return;
        }

        // Deletion is keyed by server id, word and type. After it finishes, the list is reloaded
        // from the store rather than having the row removed locally, so the screen shows whatever
        // the store now holds.
        TaskDispatcher.exec(() -> {
            NativeService.deleteNoteBook(noteBook.getServerId(), noteBook.getWord(), noteBook.getType());

            TaskDispatcher.postMain(() -> {
                initData();
            });
        });
    }

    @Override
    protected void initDataForActivity() {
        super.initDataForActivity();
        initData();
    }

    /**
     * Runs on first load and again after each delete; each call starts its own background load.
     */
    private void initData() {
        TaskDispatcher.exec(() -> {
            // TYPE_FAVORITES selects the collected entries among notebook items; showCollect then replaces
            // the whole adapter list on the main thread.
            List<NoteBook> list = NativeService.getNoteBookItems(CommonConfig.NoteBookType.TYPE_FAVORITES);
            TaskDispatcher.postMain(() -> {
                showCollect(list);
            });
        });
    }

    private void showCollect(List<NoteBook> list) {
        mAdapter.replaceList(list);
    }

    /**
     * Reuses the item_dict_child row layout from the dictionary list, hiding its title and divider
     * line so only the word is shown.
     */
    private class CollectAdapter extends BaseRecyclerAdapter<NoteBook> {

        public CollectAdapter(Context context) {
            super(context);
        }

        @Override
        protected int onCreateViewById(int viewType) {
            return R.layout.item_dict_child;
        }

        @Override
        protected void onBindHolder(BaseViewHolder holder, int position, int viewType) {
            TextView tvTitle = holder.findViewById(R.id.tv_dict_title);
            TextView tvContent = holder.findViewById(R.id.tv_dict_content);
            View line = holder.findViewById(R.id.line_dict_child);

            tvTitle.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

            // position indexes the list last passed to replaceList.
            NoteBook noteBook = getItem(position);
            tvContent.setText(noteBook.getWord());
        }
    }

}
