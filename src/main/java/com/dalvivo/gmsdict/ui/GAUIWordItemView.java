/*
 * Draws one dictionary entry as a row inflated from layout_word_item, holding one text field per
 * part of the entry. Each setter fills and shows its field only when given a non-empty string, so
 * a null or empty value leaves the field as the layout defines it. Description, kind, comment and
 * example are parsed as HTML, while the other fields are shown as plain text. toString reads back
 * the word and description on two lines.
 */
package com.dalvivo.gmsdict.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.util.GAUtil;

public class GAUIWordItemView extends LinearLayout {
	TextView _tvDictName;
	TextView _tvWord;
	TextView _tvDesc;
	TextView _tvKind;
	TextView _tvPhonetic;
	TextView _tvSynonym;
	TextView _tvComment;
	TextView _tvExample;
	Button _btnPerfect = null;

	/**
	 * Rows built in code size their text from the configured font size plus a default: word and
	 * description add the label default, the others the detail default, so raising the setting by
	 * 2 enlarges each of these fields by 2 sp. The dictionary name keeps its layout size.
	 */
	public GAUIWordItemView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_word_item, this);
		_tvDictName = (TextView) findViewById(R.id.wi_dict_name);
		_tvWord = (TextView) findViewById(R.id.wi_word);
		_tvDesc = (TextView) findViewById(R.id.wi_desc);
		_tvKind = (TextView) findViewById(R.id.wi_kind);
		_tvPhonetic = (TextView) findViewById(R.id.wi_phonetic);
		_tvSynonym = (TextView) findViewById(R.id.wi_synonym);
		_tvComment = (TextView) findViewById(R.id.wi_comment);
		_tvExample = (TextView) findViewById(R.id.wi_example);
		_tvWord.setTextSize(TypedValue.COMPLEX_UNIT_SP, GADConfig.getInstance().getFontSize()+GAUtil.FONT_SIZE_LABEL_DEFAULT);
		_tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, GADConfig.getInstance().getFontSize()+GAUtil.FONT_SIZE_LABEL_DEFAULT);
		_tvComment.setTextSize(TypedValue.COMPLEX_UNIT_SP, GADConfig.getInstance().getFontSize()+GAUtil.FONT_SIZE_DETAIL_DEFAULT);
		_tvExample.setTextSize(TypedValue.COMPLEX_UNIT_SP, GADConfig.getInstance().getFontSize()+GAUtil.FONT_SIZE_DETAIL_DEFAULT);		
		_tvKind.setTextSize(TypedValue.COMPLEX_UNIT_SP, GADConfig.getInstance().getFontSize()+GAUtil.FONT_SIZE_DETAIL_DEFAULT);
		_tvPhonetic.setTextSize(TypedValue.COMPLEX_UNIT_SP, GADConfig.getInstance().getFontSize()+GAUtil.FONT_SIZE_DETAIL_DEFAULT);
		_tvSynonym.setTextSize(TypedValue.COMPLEX_UNIT_SP, GADConfig.getInstance().getFontSize()+GAUtil.FONT_SIZE_DETAIL_DEFAULT);		
	}

	/**
	 * Rows made from XML attributes skip font sizing and keep the sizes the layout gives them.
	 */
	public GAUIWordItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_word_item, this);
		_tvDictName = (TextView) findViewById(R.id.wi_dict_name);
		_tvWord = (TextView) findViewById(R.id.wi_word);
		_tvDesc = (TextView) findViewById(R.id.wi_desc);
		_tvKind = (TextView) findViewById(R.id.wi_kind);
		_tvPhonetic = (TextView) findViewById(R.id.wi_phonetic);
		_tvSynonym = (TextView) findViewById(R.id.wi_synonym);
		_tvComment = (TextView) findViewById(R.id.wi_comment);
		_tvExample = (TextView) findViewById(R.id.wi_example);
	}

	public void setDictNameText(String dictName) {
		// Setters only ever make a field visible; calling again with an empty value leaves the
		// earlier text shown.
		if (dictName != null && dictName.length() > 0) {
			_tvDictName.setText(dictName);  
			_tvDictName.setVisibility(View.VISIBLE);
		}
	}

	public void setWordText(String word) { 
		if (word != null && word.length() > 0) {
			_tvWord.setText(word);
			_tvWord.setVisibility(View.VISIBLE);
		}
	}

	public void setDescText(String desc) { 
		if (desc != null && desc.length() > 0) {
			// Html.fromHtml turns tags in the description into styled text, while the raw string
			// is what gets logged.
			_tvDesc.setText(Html.fromHtml(desc));
			_tvDesc.setVisibility(View.VISIBLE);
			Log.d("_tvDesc", desc);
		}
	}

	public void setKindText(String kind) {  
		if (kind != null && kind.length() > 0) {
			_tvKind.setText(Html.fromHtml(kind));
			_tvKind.setVisibility(View.VISIBLE);
			Log.d("_tvKind", kind);
		}
	}

	public void setPhoneticText(String phonetic) {  
		if (phonetic != null && phonetic.length() > 0) {
			// Phonetic text is set without HTML parsing, so any markup characters appear
			// literally.
			_tvPhonetic.setText(phonetic);
			_tvPhonetic.setVisibility(View.VISIBLE);
			Log.d("_tvPhonetic", phonetic);
		}
	}

	public void setSynonymText(String syn) {  
		if (syn != null && syn.length() > 0) {
			_tvSynonym.setText(syn);
			_tvSynonym.setVisibility(View.VISIBLE);
			Log.d("_tvSynonym", syn);
		}
	}

	public void setCommentText(String comm) {  
		if (comm != null && comm.length() > 0) {
			_tvComment.setText(Html.fromHtml(comm));
			_tvComment.setVisibility(View.VISIBLE);
			Log.d("_tvComment", comm);
		}
	}

	public void setExampleText(String exam) {  
		if (exam != null && exam.length() > 0) {
			_tvExample.setText(Html.fromHtml(exam));
			_tvExample.setVisibility(View.VISIBLE);
			Log.d("_tvExample", exam);	
		}
	}

	public String toString() { 
		StringBuffer text = new StringBuffer(); 
		// Reads back what the fields display, so a field never set contributes whatever text the
		// layout gave it, and an HTML description appears without its tags.
		text.append(_tvWord.getText().toString()).append('\n');
		text.append(_tvDesc.getText().toString());
		return text.toString();
	}
}
