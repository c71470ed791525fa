/*
 * Shows every dictionary entry for one looked-up word in a list, and lets the user open an edit
 * screen for it or save it to favorites. The caller passes a serialized Dcsy through
 * openWordDetailActivity. initDataFromFront restores it along with the dictionary type, and
 * initDataForActivity then sets the title and starts getSearchDetail. That method builds a list of
 * Dictcontent on TaskDispatcher, picking the source from the Dcsy index value, and posts it to the
 * main thread, where the adapter replaces its rows. Each row renders its description as HTML and
 * loads inline images asynchronously into URLDrawable placeholders. Returning from the edit screen
 * with RESULT_OK reloads the list.
 */
package com.dalvivo.gmsdict;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvivo.gmsdict.common.base.BaseTitleActivity;
import com.dalvivo.gmsdict.common.utils.CommonConfig;
import com.dalvivo.gmsdict.common.utils.ImageLoader;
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
import com.dalvivo.service.bean.Dictcontent;
import com.dalvivo.service.bean.MyWord;
import com.dalvivo.service.bean.NoteBook;

import java.util.ArrayList;
import java.util.List;

public class WordDetailActivity extends BaseTitleActivity {

    /**
     * Extra key under which the whole Dcsy object is stored, not only an id.
     */
    public static final String WORD_ID = "wordId";
    public static final String WORD_DICT_TYPE = "wordDictType";
    public static final String WORD_DETAIL = "wordDetail";

    private int mWordDictType;
    private Dcsy mDcsy;

    private RecyclerView mRecyclerView;
    private WordDetailAdapter mAdapter;

    /**
     * The Dcsy goes in through the Serializable putExtra overload, and initDataFromFront reads it
     * back with getSerializableExtra under the same key.
     */
    public static void openWordDetailActivity(Context context, Dcsy mdcsy, int wordDictType) {
        Intent intent = new Intent(context, WordDetailActivity.class);
        intent.putExtra(WORD_ID, mdcsy);
        intent.putExtra(WORD_DICT_TYPE, wordDictType);
        context.startActivity(intent);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackIcon(R.drawable.header_back_icon, (v) -> finish());
        builder.setTitle("");
        // The "..." text opens the bottom dialog that offers the edit and save actions.
        builder.setRightText("...", (v) -> {
            showEditWord();
        });

        return builder.build();
    }

    @Override
    protected View onCreateView() {
        FrameLayout container = new FrameLayout(this);
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        DividerItemDecoration divider = new DividerItemDecoration(this, R.color.guide_divider);
        divider.setMargin(ScreenUtils.dp2px(10));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WordDetailAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        container.addView(mRecyclerView, new FrameLayout.LayoutParams(-1, -1));
        return container;
    }

    @Override
    protected void initDataFromFront(Intent intent) {
        super.initDataFromFront(intent);
        if (intent != null) {
            // Without this extra the dictionary type defaults to DICT_TYPE_CN.
            mWordDictType = intent.getIntExtra(WORD_DICT_TYPE, CommonConfig.DictType.DICT_TYPE_CN);
            // The rest of the screen uses mDcsy without null checks, so callers must supply this
            // extra.
            mDcsy = (Dcsy) intent.getSerializableExtra(WORD_ID);
            Log.d("worddetail", mDcsy.toString());
        }
    }

    @Override
    protected void initDataForActivity() {
        super.initDataForActivity();
        mHeader.setTitle(mDcsy.getWord());

        getSearchDetail();
    }

    @Override
    protected void setViewListener() {

    }

    /**
     * An empty word skips loading and leaves the current rows. The index value bj picks the
     * source. The personal-word marker and the online-word marker each give at most one row built
     * from getMyWordById. Any other positive bj fetches all entries for mWordDictType and bj. For
     * a bj of 0 or below the list stays empty, and the screen shows no rows.
     */
    private void getSearchDetail() {
        if (TextUtils.isEmpty(mDcsy.getWord())) return;
        TaskDispatcher.exec(() -> {
            List<Dictcontent> list = new ArrayList<>();
            if (mDcsy.getBj() == NativeService.INDEXMYWORD()) {
                Dictcontent content = buildDictcontentByMyWord(
                        NativeService.getMyWordById(mDcsy.getPosId(), mDcsy.getBj()),
                        "我的词库");
                if (content != null) {
                    list.add(content);
                }
            } else if (mDcsy.getBj() == NativeService.INDEXONLINEWORD()) {
                Dictcontent content = buildDictcontentByMyWord(
                        NativeService.getMyWordById(mDcsy.getPosId(), mDcsy.getBj()),
                        "歌木斯在线词库");
                if (content != null) {
                    list.add(content);
                }
            } else {
                List<Dictcontent> dictList = mDcsy.getBj() <= 0 ? null : NativeService.getDiccontent(mWordDictType, mDcsy.getBj());
                if (dictList != null && !dictList.isEmpty()) {
                    list.addAll(dictList);
                }
            }
            // The list is built off the UI thread, so the adapter is updated only through
            // postMain.
            TaskDispatcher.postMain(() -> showDictContentList(list));
        });
    }

    /**
     * Copies the user word's fields into a Dictcontent so that personal and online words render
     * through the same row layout, with sectionName as the dictionary label. A null word gives
     * null, and the caller then adds no row.
     */
    private Dictcontent buildDictcontentByMyWord(MyWord myWord, String sectionName) {
        if (myWord == null) return null;
        Dictcontent content = new Dictcontent();
        content.setDictName(sectionName);
        content.setDescr(myWord.getDesc());
        content.setWord(myWord.getWord());
        content.setExample(myWord.getExample());
        content.setComment(myWord.getComment());
        return content;
    }

    private void showEditWord() {
        List<String> data = new ArrayList<>();
        data.add("完善该词条");
        data.add("收藏");
        data.add(getString(R.string.cancel));
        // The listener matches on the label text, so the labels added above and those compared
        // below must stay identical. The cancel entry matches neither and does nothing.
        DialogUtils.getInstance().showOperateBottomDialog(this, data, new CommonDialog.OnDialogOperateListener() {
            @Override
            public void onConfirmListener(String content, int pos) {
                if (TextUtils.equals(content, "完善该词条")) {
                    editWord();
                } else if (TextUtils.equals(content, "收藏")) {
                    collectWord();
                }
            }

            @Override
            public void onCancelListener() {

            }
        });
    }

    private void editWord() {
        // Only the word text is prefilled. Request code 1000 is the one onActivityResult checks
        // before reloading the entries.
        MyWord word = new MyWord();
        word.setWord(mDcsy.getWord());
        EditWordActivity.openEditWord(this, word, 1000);
    }

    private void collectWord() {
        if (mDcsy == null) return;

        NoteBook book = new NoteBook();
        book.setServerId(mDcsy.getPosId());
        book.setIdxId(mDcsy.getBj());
        book.setWord(mDcsy.getWord());
        book.setDesc(mDcsy.getJs());
        // TYPE_FAVORITES is the fixed type this screen gives to a saved word; the server id holds the
        // posId, as history does. The description comes from the index row, not from the shown
        // entries.
        book.setType(CommonConfig.NoteBookType.TYPE_FAVORITES);
        book.setDictType(mWordDictType);
        NativeService.addNoteBookItem(book);
    }

    /**
     * Returns null for an empty string, so the caller falls back to plain text. Each img tag gets
     * a URLDrawable back at once, with zero bounds so it takes no space, and ImageLoader fills in
     * the bitmap later.
     */
    private Spanned fromHtml(final String html, final TextView textView) {
        if (TextUtils.isEmpty(html)) return null;
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                final URLDrawable urlDrawable = new URLDrawable();
                ImageLoader.getInstance().loadBitmap(WordDetailActivity.this, source, new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        urlDrawable.bitmap = resource;
                        // The bounds stay empty until the bitmap arrives. Setting them here and
                        // setting the text again makes the text view lay out and draw the image.
                        urlDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                        textView.setText(textView.getText());
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
                return urlDrawable;
            }
        };
        Spanned spanned;
        // The Html.fromHtml overload with a flags argument exists from API 24; older releases use
        // the overload without flags.
        if (Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            spanned = Html.fromHtml(html, imageGetter, null);
        }
        return spanned;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the request sent by editWord reloads; a cancelled edit
        // keeps the rows already shown.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            getSearchDetail();
        }
    }

    private void showDictContentList(List<Dictcontent> list) {
        mAdapter.replaceList(list);
    }

    private class WordDetailAdapter extends BaseRecyclerAdapter<Dictcontent> {

        public WordDetailAdapter(Context context) {
            super(context);
        }

        @Override
        protected int onCreateViewById(int position) {
            return R.layout.item_word_detail;
        }

        @Override
        protected void onBindHolder(BaseViewHolder holder, final int position, int type) {
            TextView tvDictName = (TextView) holder.findViewById(R.id.tv_dict_name);
            TextView tvWord = (TextView) holder.findViewById(R.id.tv_dict_word);
            TextView tvContent = (TextView) holder.findViewById(R.id.tv_dict_desc);
            TextView tvComment = (TextView) holder.findViewById(R.id.tv_dict_comment);
            TextView tvExample = (TextView) holder.findViewById(R.id.tv_dict_example);
            holder.findViewById(R.id.line_dict_child);

            Dictcontent content = getItem(position);
            tvDictName.setText(content.getDictName());
            tvWord.setText(content.getWord());

            String descr = content.getDescr();
            // fromHtml returns null only for empty text, so the fallback below sets the empty
            // description and the visibility check then hides the view.
            Spanned spanned = fromHtml(descr, tvContent);
            if (spanned != null) {
                tvContent.setText(spanned, TextView.BufferType.SPANNABLE);
            } else {
                tvContent.setText(descr);
            }
            tvContent.setVisibility(TextUtils.isEmpty(descr) && spanned == null ? View.GONE : View.VISIBLE);

            String comment = content.getComment();
            // Comment and example are plain text and are hidden when empty, so rows built from
            // personal words without them collapse to name, word and description.
            tvComment.setText(comment);
            tvComment.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);

            String example = content.getExample();
            tvExample.setText(example);
            tvExample.setVisibility(TextUtils.isEmpty(example) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Placeholder handed to Html for each image. Once its bitmap is loaded it draws it at the
     * top-left of its bounds, and before that it draws nothing.
     */
    private class URLDrawable extends BitmapDrawable {

        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }

    }

}
