/*
 * Form for entering a word with its explanation, note and example, opened for a result. The caller
 * may pass a MyWord, which initDataFromFront reads and initDataForActivity copies into the four
 * inputs. Pressing save in the header trims every field and requires the word and explanation to
 * be non-empty. It then builds a new MyWord from the inputs and stores it with
 * NativeService.addMyWord. Confirming the dialog that follows returns RESULT_OK and closes the
 * screen.
 */
package com.dalvivo.gmsdict;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalvivo.gmsdict.common.base.BaseTitleActivity;
import com.dalvivo.gmsdict.common.view.Header;
import com.dalvivo.gmsdict.common.view.dialog.CommonDialog;
import com.dalvivo.gmsdict.common.view.dialog.DialogUtils;
import com.dalvivo.service.NativeService;
import com.dalvivo.service.bean.MyWord;

public class EditWordActivity extends BaseTitleActivity {

    /**
     * Extra key shared by openEditWord and initDataFromFront.
     */
    private final static String WORD_DETAIL = "wordDetail";

    private EditText mEtWord;

    private EditText mEtExplanation;

    private EditText mEtDesc;

    private EditText mEtExample;

    private MyWord myWord;

    /**
     * Uses startActivityForResult, so the caller gets RESULT_OK under requestCode once a save is
     * confirmed. Passing a null word opens an empty form.
     */
    public static void openEditWord(Activity activity, MyWord word, int requestCode) {
        Intent intent = new Intent(activity, EditWordActivity.class);
        intent.putExtra(WORD_DETAIL, word);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout rl) {
        Header.Builder builder = new Header.Builder(this, rl);
        builder.setTitle(R.string.addword);
        builder.setBackIcon(R.drawable.header_back_icon, v -> {
            finish();
        });

        builder.setRightText(R.string.save, v -> {
            saveWord();
        });
        return builder.build();
    }

    @Override
    protected View onCreateView() {
        View view = View.inflate(this, R.layout.activity_add_word, null);
        mEtWord = view.findViewById(R.id.et_word);
        mEtExplanation = view.findViewById(R.id.et_word_explanation);
        mEtDesc = view.findViewById(R.id.et_word_desc);
        mEtExample = view.findViewById(R.id.et_word_example);

        return view;
    }

    @Override
    protected void initDataFromFront(Intent intent) {
        super.initDataFromFront(intent);
        if (intent != null) {
            myWord = (MyWord) intent.getSerializableExtra(WORD_DETAIL);
        }
    }

    @Override
    protected void initDataForActivity() {
        super.initDataForActivity();
        // A null word leaves every field empty. Mapping: desc fills the explanation field and
        // comment fills the note field.
        if (myWord != null) {
            String word = myWord.getWord();
            String explanation = myWord.getDesc();
            String desc = myWord.getComment();
            String example = myWord.getExample();

            mEtWord.setText(word);
            mEtExplanation.setText(explanation);
            mEtDesc.setText(desc);
            mEtExample.setText(example);
        }
    }

    private void saveWord() {
        // Trimming means input of only spaces counts as empty; for example "  " becomes "" and
        // fails the word check. The word is checked first, then the explanation, with one toast at
        // a time, while the note and example may be left empty.
        String word = mEtWord.getEditableText().toString().trim();
        String explanation = mEtExplanation.getEditableText().toString().trim();
        String desc = mEtDesc.getEditableText().toString().trim();
        String example = mEtExample.getEditableText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            Toast.makeText(this, "单词不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(explanation)) {
            Toast.makeText(this, "解释不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // The entry to store is built from the current inputs only.
        MyWord w = new MyWord();
        w.setWord(word);
        w.setDesc(explanation);
        w.setComment(desc);
        w.setExample(example);

        NativeService.addMyWord(w);

        // The result is set only on confirm. Cancelling the dialog leaves the screen open, with
        // the word already stored.
        DialogUtils.getInstance().showDialog(this, "保存成功", null, new CommonDialog.OnDialogListener() {
            @Override
            public void onConfirmListener() {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onCancelListener() {

            }
        });
    }

}
