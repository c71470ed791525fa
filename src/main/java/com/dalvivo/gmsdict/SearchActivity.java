/*
 * Runs a search screen whose single list shows either saved search history or live results for the
 * text box. Typing starts a background dictionary search for the current dictionary type, and the
 * reply swaps the result adapter into the list on the main thread. Clearing the box swaps the
 * history adapter back and reloads history. Tapping a result stores it as a history NoteBook, then
 * opens the word detail screen. Tapping a history row rebuilds a Dcsy from the stored fields
 * instead. The language button changes the shared dictionary type in GADConfig, which later
 * searches and history entries read.
 */
package com.dalvivo.gmsdict;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvivo.gmsdict.common.base.BaseTitleActivity;
import com.dalvivo.gmsdict.common.utils.CommonConfig;
import com.dalvivo.gmsdict.common.utils.DictUtils;
import com.dalvivo.gmsdict.common.utils.TaskDispatcher;
import com.dalvivo.gmsdict.common.view.Header;
import com.dalvivo.gmsdict.common.view.dialog.CommonDialog;
import com.dalvivo.gmsdict.common.view.dialog.DialogUtils;
import com.dalvivo.gmsdict.common.view.recyclerview.BaseRecyclerAdapter;
import com.dalvivo.gmsdict.common.view.recyclerview.BaseViewHolder;
import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.service.NativeService;
import com.dalvivo.service.bean.Dcsy;
import com.dalvivo.service.bean.NoteBook;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseTitleActivity {

    private TextView mTvCancel;
    private EditText mEtSearch;
    private Button btnSelectLang;
    /**
     * Section that wraps the history list; it is hidden when results are showing or when the
     * stored history is null or empty.
     */
    private LinearLayout mSearchHistory;
    private RecyclerView mRecyclerView;
    /**
     * Only one of these two adapters is attached to mRecyclerView at a time, and instanceof checks
     * on the attached adapter decide which mode the screen is in.
     */
    private SearchHistoryAdapter mAdapter;
    private SearchResultAdapter mResultAdapter;

    /**
     * Starts the screen with no extras, since nothing is read from the intent.
     */
    public static void openSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * A plain header is still built, but onCreateView hides it straight away.
     */
    @Override
    protected Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        return builder.build();
    }

    @Override
    protected View onCreateView() {
        hideHeader();
        View rootView = View.inflate(this,R.layout.activity_search,null);
        mTvCancel = rootView.findViewById(R.id.tv_cancel);
        mEtSearch = rootView.findViewById(R.id.et_search);
        mSearchHistory = rootView.findViewById(R.id.ll_search_history);
        mRecyclerView = rootView.findViewById(R.id.rv_search_history);
        btnSelectLang = rootView.findViewById(R.id.btn_lange);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The history adapter is attached first, so the screen opens in history mode. The result
        // adapter waits until the first search reply arrives.
        mRecyclerView.setAdapter(mAdapter = new SearchHistoryAdapter(this));
        mResultAdapter=new SearchResultAdapter(this);
        // DICT_TYPE_CN is labelled ar_cn and every other value ar_en, matching the two choices set
        // in showSelectLangDialog.
        if(GADConfig.getInstance().getCurrentDictType() ==CommonConfig.DictType.DICT_TYPE_CN){
            btnSelectLang.setText(R.string.ar_cn);
        }else {
            btnSelectLang.setText(R.string.ar_en);
        }
        return rootView;
    }

    @Override
    protected void initDataForActivity() {
        super.initDataForActivity();
        // History loads in the background, so the list fills in after the view is shown.
        initSearchHistory();
    }

    @Override
    protected void setViewListener() {
        // Cancel only closes the screen, and any search already running is left to finish.
        mTvCancel.setOnClickListener(v -> finish());
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dictionary type saved with the entry is passed on, not the current one, so
                // an entry recorded under the other dictionary opens in that dictionary.
                NoteBook noteBook = mAdapter.getItem(position);
                Dcsy dcsy = new Dcsy();
                dcsy.setWord(noteBook.getDesc());
                dcsy.setJs(noteBook.getWord());
                dcsy.setBj(noteBook.getIdxId());
                dcsy.setPosId(noteBook.getServerId());
                WordDetailActivity.openWordDetailActivity(SearchActivity.this,dcsy,noteBook.getDictType());
            }
        });
        mResultAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Dcsy dcsy = mResultAdapter.getItem(position);
                // The history write runs on the main thread inside the click, before the detail
                // screen is opened with the current dictionary type.
                addSearchHistory(dcsy);
                WordDetailActivity.openWordDetailActivity(SearchActivity.this,dcsy, GADConfig.getInstance().getCurrentDictType());
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable is treated as an empty string, so it takes the history branch.
                String keywords = (s == null ? "" : s.toString());
                if (TextUtils.isEmpty(keywords)) {
                    // The adapter is swapped back, and history reloaded, only when results are
                    // showing, so clearing the box repeatedly does not reset the history list.
                    if (!(mRecyclerView.getAdapter() instanceof SearchHistoryAdapter)) {
                        mRecyclerView.setAdapter(mAdapter);
                        initSearchHistory();
                    }
                    // The section is made visible at once. When history was reloaded just above,
                    // its callback may hide the section again if the list turns out empty.
                    mSearchHistory.setVisibility(View.VISIBLE);
                } else {
                    // Each keystroke starts its own background search; a reply is shown only while
                    // its query is still the box's text.
                    getSearchResult(keywords);
                }
            }
        });
        btnSelectLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectLangDialog();
            }
        });
    }

    /**
     * The order of the three items matters, because onConfirmListener maps positions 0 and 1 to
     * the two dictionary types.
     */
    private void showSelectLangDialog() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.ar_cn));
        items.add(getString(R.string.ar_en));
        items.add(getString(R.string.cancel));
        DialogUtils.getInstance().showOperateBottomDialog(this, items, new CommonDialog.OnDialogOperateListener() {
            @Override
            public void onConfirmListener(String title, int position) {
                Log.d("ls","title:"+title+" pos:"+position);
                // Position 0 selects DICT_TYPE_CN and position 1 DICT_TYPE_EN; position 2 (cancel)
                // changes nothing. The current results are not refreshed until the text changes
                // again.
                if (position==0){
                    GADConfig.getInstance().setCurrentDictType(CommonConfig.DictType.DICT_TYPE_CN);
                    btnSelectLang.setText(R.string.ar_cn);
                }else if (position==1){
                    GADConfig.getInstance().setCurrentDictType(CommonConfig.DictType.DICT_TYPE_EN);
                    btnSelectLang.setText(R.string.ar_en);
                }
            }

            @Override
            public void onCancelListener() {
                // Dismissing the dialog only logs and leaves the dictionary type unchanged.
                Log.d("ls","title:"+"onCancelListener");

            }
        });
    }

    /**
     * 初始化搜索历史记录
     */
    private void initSearchHistory() {
        // Reads the history rows on a worker thread, then sets the section's visibility and the
        // adapter's list together on the main thread.
        TaskDispatcher.exec(() -> {
            List<NoteBook> messagelist = NativeService.getNoteBookItems(CommonConfig.NoteBookType.TYPE_HISTORY);
            TaskDispatcher.postMain(() -> {
                if (messagelist == null || messagelist.isEmpty()) {
                    mSearchHistory.setVisibility(View.GONE);
                } else {
                    mSearchHistory.setVisibility(View.VISIBLE);
                }
                mAdapter.replaceList(messagelist);
            });
        });

    }
    /**
     * 获取搜索结果
     */
    private void getSearchResult(String keywords) {
        // The query text is captured here and compared again when the reply arrives.
        TaskDispatcher.exec(() -> {
            // SEARCH_LIMIT caps the search at 30 results.
            List<Dcsy> list = NativeService.searchDcsy(GADConfig.getInstance().getCurrentDictType(),keywords, CommonConfig.SEARCH_LIMIT);
            TaskDispatcher.postMain(() -> {
                // Example: typing "a" and then "ab" starts two searches. If the reply for "a"
                // arrives while the box holds "ab", the equals check fails and that list is
                // dropped.
                if (keywords.equals(mEtSearch.getText().toString())) showSearchList(list);
            });
        });
    }

    /**
     * The result adapter is attached only when it is not already attached, so later searches just
     * replace its list instead of resetting the RecyclerView.
     */
    private void showSearchList(List<Dcsy> list) {
        if (!(mRecyclerView.getAdapter() instanceof SearchResultAdapter)) {
            mRecyclerView.setAdapter(mResultAdapter);
        }
        // History is hidden whenever results are shown, even when the result list is empty.
        mSearchHistory.setVisibility(View.GONE);
        mResultAdapter.replaceList(list);
    }
    /**
     * 添加搜索历史记录
     */
    private void addSearchHistory(Dcsy dcsy){
        // A null item is ignored, so nothing is written to history.
        if (dcsy==null){
            return;
        }
        NoteBook noteBook=new NoteBook();
        // Server id holds the item's posId, as in SearchResultActivity.
        noteBook.setServerId(dcsy.getPosId());
        noteBook.setIdxId(dcsy.getBj());
        // Fields are stored crosswise: js goes into word and word into desc, and the history click
        // handler swaps them back when rebuilding the Dcsy.
        noteBook.setWord(dcsy.getJs());//阿文
        noteBook.setDesc(dcsy.getWord());
        // TYPE_HISTORY is the type that initSearchHistory reads back, so this entry shows up the
        // next time history loads.
        noteBook.setType(CommonConfig.NoteBookType.TYPE_HISTORY);
        noteBook.setDictType(GADConfig.getInstance().getCurrentDictType());
        // Runs on the calling thread, which is the main thread when reached from the result click.
        NativeService.addNoteBookItem(noteBook);
    }

    /**
     * Shows history rows: the title comes from desc and the body from word, which hold the
     * original Dcsy's word and js.
     */
    private class SearchHistoryAdapter extends BaseRecyclerAdapter<NoteBook> {

        public SearchHistoryAdapter(Context context) {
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
            line.setVisibility(View.VISIBLE);
            NoteBook dicttext= getItem(position);
            mTvDictTitle.setText(dicttext.getDesc());
            // Only history rows send their text through DictUtils.handelAra; result rows show js
            // unchanged.
            mTvDictContent.setText(DictUtils.handelAra(dicttext.getWord()));
        }


    }
    /**
     * Shows live results using the same row layout as history, with the word as title and js as
     * body.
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
            // The divider line stays visible here, unlike the result list in SearchResultActivity,
            // which hides it.
            line.setVisibility(View.VISIBLE);
            Dcsy dicttext=getItem(position);
            mTvDictTitle.setText(dicttext.getWord());
            mTvDictContent.setText(dicttext.getJs());
        }


    }
}
