/*
 * Dictionary search tab. Text is looked up through the GADDictArray singleton, and the candidates
 * are copied into resultWords, the list given to resultAdapter in onCreate, before the adapter is
 * told to redraw. A lookup with no hits records the word in the notebook as missed and shows it as
 * a single placeholder row. fetchMessageTips asks a server for a tip and, when the reply says to
 * show it, posts it as message 1 to the handler field. searchWords notifies resultAdapter, so
 * onCreate creates the adapter before the first search.
 */
package com.dalvivo.gmsdict;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.core.GADDictArray;
import com.dalvivo.gmsdict.core.GADIndexNode;
import com.dalvivo.gmsdict.core.GADNotebookItem;
import com.dalvivo.gmsdict.core.db.GADNotebookDB;
import com.dalvivo.gmsdict.ui.GAUIWordDetailActivity;
import com.dalvivo.gmsdict.ui.GAUIListItemText;
import com.dalvivo.gmsdict.ui.GAUIListAdapter;
import com.dalvivo.gmsdict.util.GAUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 词典标签
 */
public class TabDictActivity extends Activity {
	ListView resultList = null;
	GAUIListAdapter resultAdapter = null;
	/**
	 * Same list instance given to resultAdapter in onCreate; searchWords clears and refills it in
	 * place.
	 */
	List<GAUIListItemText> resultWords = new ArrayList<GAUIListItemText>();
	EditText searchBox;

	/**
	 * Receives message 1 from fetchMessageTips, carrying the HTML link under the "message" key.
	 */
	Handler handler = new MessageHandler(this);	

	/**
	 * Starts GAUIWordDetailActivity with the chosen item serialized under "index"; its tag holds
	 * the indexID, which is Integer.MAX_VALUE for the not-found placeholder row.
	 */
	void openWordDetail(GAUIListItemText item){
        Intent intent = new Intent(); 
        intent.setClass(TabDictActivity.this, GAUIWordDetailActivity.class); 
        Bundle bundle = new Bundle(); 
        bundle.putSerializable("index", item); 
        intent.putExtras(bundle); 
        Log.d("after putExtras","this"); 
        TabDictActivity.this.startActivity(intent); 
		Log.d("gmsdict", "test4");		
	}
	
	/**
	 * Null or empty text returns early and leaves the current rows as they were.
	 */
	void searchWords(String searchText){
	
	if((searchText==null) || (searchText.length()==0)){
			return;
    }
    GADDictArray dictManager=GADDictArray.getInstance();
    
    // Asks for at most GAUtil.MAX_CAND_QUERY_COUNT candidates; a null result is handled like an
    // empty one.
    ArrayList<GADIndexNode> cands=dictManager.searchWord(searchText, false, GAUtil.MAX_CAND_QUERY_COUNT);
    if(cands==null || cands.size()==0){
    	Log.d("getcands","can't get word list, is null");
    	if(searchText!=null && searchText.length()>0){
	 		// add to notfound list
    		Log.d("getcands","add to the notfound list");
	 		// A search for "xyz" with no hits stores word "xyz" with indexID 0 and type
	 		// NOTEBOOK_TYPE_MISSED.
	 		GADNotebookDB store=GADNotebookDB.getInstance();
	 		GADNotebookItem rec=new GADNotebookItem();
	 		rec.word=searchText;
	 		rec.indexID=0;
	 		rec.nType=GAUtil.NOTEBOOK_TYPE_MISSED;
	 		store.addNotebook(rec,false);
    	}
    	
    	
    	// The placeholder needs a list to go into, since searchWord may return null.
    	if(cands==null)
    		cands = new ArrayList<GADIndexNode>();
    	GADIndexNode notexists = new GADIndexNode();
    	// The placeholder is tagged with Integer.MAX_VALUE instead of a real index. For example,
    	// no hits for "xyz" gives exactly one row with text "xyz", an empty detail and tag
    	// Integer.MAX_VALUE.
    	notexists.indexID=Integer.MAX_VALUE;
    	notexists.word=searchText;
    	notexists.desc="";
    	cands.add(notexists);
    	}
        
    	resultWords.clear();
    	for(int i=0;i<cands.size();i++){
        	GADIndexNode we=cands.get(i);
        	GAUIListItemText item = new GAUIListItemText();
        	item.setText(we.word);
        	// The detail line is filled only when the config's show-description option is on;
        	// otherwise it is left unset.
        	if(GADConfig.getInstance().isShowDesc())
        		item.setDetail(we.desc);
        	item.setTag(we.indexID);
        	resultWords.add(item);
    	}
		Log.d("gmsdict", "test3");
		// resultAdapter must already exist, so this method only works after onCreate has built it.
		resultAdapter.notifyDataSetChanged();
    	
	}
	
    
	/**
	 * Performs blocking network I/O, so it must not run on the UI thread; newer Android versions
	 * reject network calls there.
	 */
	void fetchMessageTips(){
		// 获取消息提示，需要显示时交给Handler处理
		HttpClient client = new DefaultHttpClient();
		try{
			String ret_string = "";
			// The device ID from GADConfig goes into the query string.
			String messageTipUrl=String.format("http://messages.example/getmessagetips_json.php?deviceid=%s", GADConfig.getInstance().getDeviceID());
			HttpGet method = new HttpGet(messageTipUrl);
			HttpResponse response = client.execute(method);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				ret_string = EntityUtils.toString(response.getEntity(),"utf-8");
				Log.d("messagetips", ret_string);
				
				// The reply must be a JSON object with string fields desc and url and an int
				// display. A missing field throws JSONException, which is only printed, so nothing
				// is shown.
				JSONObject jsonTips = new JSONObject(ret_string);
				String messageDesc=jsonTips.getString("desc");
				String messageStr=jsonTips.getString("url");
				int displayFlag =jsonTips.getInt("display");
				// display 0 means no tip. Any other value builds an anchor whose href is the
				// HTML-encoded url and whose text is the encoded desc; for example, desc "a&b"
				// becomes "a&amp;b".
				if(displayFlag!=0){
					String richMessage = String.format("<a href='%s'>%s</a>", TextUtils.htmlEncode(messageStr), TextUtils.htmlEncode(messageDesc));
					Log.d("messagetips", richMessage);
	    			Message msg = new Message();        //创建一个Message对象
	    			msg.what = 1;          //Message对象中有一个int 型的成员变量what，用于标识不同的Message
	    			Bundle bundle = new Bundle();
	    			bundle.putString("message", richMessage);
	    			msg.setData(bundle);
	        		handler.sendMessage(msg);   //将Message发送给Handler处理
				}
			}else{
				// Any status other than 200 is only logged, and no message reaches the handler.
				Log.d("messagetips", "请求错误!");
			}
		}catch(IOException e){
			e.printStackTrace();
		}catch (JSONException e) {
			e.printStackTrace();
		}finally{
			// Runs on every path, success or exception, to shut down the client's connection
			// manager.
			client.getConnectionManager().shutdown();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.a.a_2.c(this);
		setContentView(R.layout.activity_dict);
		setTitle(R.string.label_dict);
		
		// The adapter is bound to resultWords before searchWords runs at the end of onCreate,
		// because that call notifies it.
		resultAdapter = new GAUIListAdapter(this);
		resultAdapter.setListItems(resultWords);

		TipsFetchThread tipsFetchThread = new TipsFetchThread(this);
		tipsFetchThread.start();
		
        resultList = (ListView)findViewById(R.id.wordListView);
		Log.d("gmsdict", "test2");
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(new WordItemClickListener(this));
		
		searchBox=(EditText)findViewById(R.id.searchText);
		searchBox.addTextChangedListener(new SearchTextWatcher(this));
		ImageView searchButton=(ImageView)findViewById(R.id.imageSearchButton);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		
		ImageView clearButton=(ImageView)findViewById(R.id.clearButton);
		clearButton.setOnClickListener(new ClearButtonClickListener(this));

		// Fills the list with an initial query for "中国" so rows appear before any typing.
		searchWords("中国");
	}
	
	@Override
	public void onPause() {
	    super.onPause();     
	    com.umeng.a.a_2.a(this);
	}

	@Override
	public void onResume() {
	    super.onResume();     
	    com.umeng.a.a_2.b(this);
	}    
	
}
