/*
 * Shows the results for one search word handed over in the starting intent, in a full-screen list
 * under a titled header with a back button. initDataFromFront stores the word, and
 * initDataForActivity then searches with it, so the word must be stored before the search starts.
 * The search runs on a worker thread with the current dictionary type, and the reply fills the
 * adapter on the main thread. Tapping a row saves it to search history in the same crosswise form
 * SearchActivity uses, then opens the word detail screen.
 */
package com.dalvivo.gmsdict;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalvivo.gmsdict.common.view.recyclerview.BaseRecyclerAdapter;
import com.dalvivo.gmsdict.common.view.recyclerview.BaseViewHolder;
import com.dalvivo.gmsdict.common.view.recyclerview.DividerItemDecoration;
import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.service.NativeService;
import com.dalvivo.service.bean.Dcsy;
import com.dalvivo.service.bean.NoteBook;

import java.util.List;

public class SearchResultActivity extends BaseTitleActivity {

    /**
     * Extra key shared by openSearchResultActivity, which writes it, and initDataFromFront, which
     * reads it.
     */
    public static final String SEARCH_WORD = "searchWord";

    /**
     * Stays null when the intent is null or lacks the extra, and that null is passed on to
     * searchDcsy.
     */
    private String mSearchWord;
    private SearchResultAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Puts the word into the intent under SEARCH_WORD before starting the screen.
     */
    public static void openSearchResultActivity(Context context, String searchWord) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(SEARCH_WORD, searchWord);
        context.startActivity(intent);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        builder.setBackIcon(R.drawable.header_back_icon, v -> finish());
        // The title is a fixed literal string, not a string resource.
        builder.setTitle("搜索结果");
        return builder.build();
    }

    @Override
    protected View onCreateView() {

        // The view is built in code with no layout file: one RecyclerView fills a FrameLayout.
        FrameLayout root = new FrameLayout(this);
        mRecyclerView = new RecyclerView(this);
        // Turns off the overscroll effect at the ends of the list.
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, R.color.guide_divider);
        // The divider margin is 10 dp, converted to pixels for the current screen.
        itemDecoration.setMargin(ScreenUtils.dp2px(10));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchResultAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        root.addView(mRecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected void setViewListener() {

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same flow as the result click in SearchActivity: record the item in history,
                // then open it with the current dictionary type.
                Dcsy dcsy = mAdapter.getItem(position);
                addSearchHistory(dcsy);
                WordDetailActivity.openWordDetailActivity(SearchResultActivity.this, dcsy, GADConfig.getInstance().getCurrentDictType());
            }
        });
    }
    /**
     * 添加搜索历史记录
     */
    private void addSearchHistory(Dcsy dcsy){
        // A null item is skipped, so no history row is written.
        if (dcsy==null){
            return;
        }
        NoteBook noteBook=new NoteBook();
        // As in SearchActivity, the server id comes from the item's posId; js and word are stored
        // crosswise in the same way.
        noteBook.setServerId(dcsy.getPosId());
        noteBook.setIdxId(dcsy.getBj());
        noteBook.setWord(dcsy.getJs());//阿文
        noteBook.setDesc(dcsy.getWord());
        // The type and dictionary type match what SearchActivity writes, so these entries appear
        // in its history list.
        noteBook.setType(CommonConfig.NoteBookType.TYPE_HISTORY);
        noteBook.setDictType(GADConfig.getInstance().getCurrentDictType());
        NativeService.addNoteBookItem(noteBook);
    }
    @Override
    protected void initDataFromFront(Intent intent) {
        super.initDataFromFront(intent);
        // With a null intent, the earlier value of mSearchWord is kept.
        if (intent != null) {
            mSearchWord = intent.getStringExtra(SEARCH_WORD);
        }
    }

    @Override
    protected void initDataForActivity() {
        super.initDataForActivity();
        // The search starts only after the base class's data setup has run.
        getSearchResult();
    }

    /**
     * One search runs per screen. Because the word never changes, the reply is shown without the
     * staleness check SearchActivity needs.
     */
    private void getSearchResult() {
        TaskDispatcher.exec(() -> {
            // Runs in the background with the current dictionary type and a cap of SEARCH_LIMIT
            // results; the list is shown on the main thread.
            List<Dcsy> list = NativeService.searchDcsy(GADConfig.getInstance().getCurrentDictType(),mSearchWord, CommonConfig.SEARCH_LIMIT);
            TaskDispatcher.postMain(() -> showSearchList(list));
        });
    }

    /**
     * The whole list is replaced. No adapter swap is needed here because only one adapter exists.
     */
    private void showSearchList(List<Dcsy> list) {
        mAdapter.replaceList(list);
    }

    /**
     * Uses the same row layout and fields as SearchActivity's result adapter, but hides the row's
     * own divider line.
     */
    private class SearchResultAdapter extends BaseRecyclerAdapter<Dcsy> {

        public SearchResultAdapter(Context context) {
            super(context);
        }

        @Override
        protected int onCreateViewById(int viewType) {
            return R.layout.item_dict_child;
        }

        @Override
        protected void onBindHolder(BaseViewHolder holder, int position, int viewType) {
            TextView mTvDictTitle = holder.findViewById(R.id.tv_dict_title);
            TextView mTvDictContent = holder.findViewById(R.id.tv_dict_content);
            View line = holder.findViewById(R.id.line_dict_child);
            // The line is hidden because the DividerItemDecoration added in onCreateView already
            // draws separators, and showing it would double them.
            line.setVisibility(View.GONE);
            Dcsy dcsy = getItem(position);
            mTvDictTitle.setText(dcsy.getWord());
            mTvDictContent.setText(dcsy.getJs());
        }


    }
}
