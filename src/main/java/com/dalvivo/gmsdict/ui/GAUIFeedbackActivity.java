/*
 * Collects a name and free-text feedback from a layout, then posts them as a UTF-8 form to a
 * feedback URL whose query carries the app edition and device ID. onCreate binds the two input
 * fields before it attaches the submit listener, so both fields are set by the time submitFeedback
 * reads them. submitFeedback runs the request on whatever thread calls it and closes the activity
 * only when the reply is HTTP 200.
 */
package com.dalvivo.gmsdict.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvivo.gmsdict.R;
import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.gmsdict.util.GAUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GAUIFeedbackActivity extends Activity{
	/**
	 * Both are assigned once in onCreate, and submitFeedback reads their current text at send
	 * time.
	 */
	EditText nameInput, contentInput;
	
	void submitFeedback(){
        DefaultHttpClient client = new DefaultHttpClient();
        try {
    		//do post action
    		String username = nameInput.getText().toString();
    		String content = contentInput.getText().toString();
            // getBytes uses the platform default charset; flag 0 is Base64.DEFAULT, which wraps
            // output into lines, so the content field can carry newlines. The username is sent as
            // plain text.
            byte[] bytes = content.getBytes();
            String encodeStringBase64 = Base64.encodeToString(bytes, 0);
            
            // The type query value is the lite or full Android dictionary type.
            String uri = String.format("http://c.feedback-host.example/feedback.php?type=%d&deviceid=%s", 
            		GADConfig.getInstance().isLiteVersion()?GAUtil.SOFT_TYPE_DICT_ANDROID_LITE:GAUtil.SOFT_TYPE_DICT_ANDROID_FULL, 
            		GADConfig.getInstance().getDeviceID());
            
    		Log.d("feedback", uri);
            HttpPost request = new HttpPost(uri);
            Log.d("feedback", username);
            Log.d("feedback", encodeStringBase64);
 			List<NameValuePair> params = new ArrayList<NameValuePair>();
         	params.add(new BasicNameValuePair("username", username));
         	params.add(new BasicNameValuePair("content", encodeStringBase64));
         	// Both fields are percent-encoded as UTF-8, so Base64 characters travel escaped: for
         	// example '+' becomes %2B and a line break becomes %0A.
         	UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,HTTP.UTF_8);
         	request.setEntity(entity);
         	HttpResponse response = client.execute(request);
             
             // Any other status leaves the activity open with no message. Only on success is the
             // body read, logged and the screen closed with finish().
             if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
                 String retSrc = EntityUtils.toString(response.getEntity(), "UTF-8"); 
                 Log.d("submit feedback", retSrc);
                 finish();
             }
         } catch (UnsupportedEncodingException e) {
         	e.printStackTrace();
         } catch (ParseException e) {
         	e.printStackTrace();
         } catch (IOException e) {
         	e.printStackTrace();
         } catch (Exception e) {
         	e.printStackTrace();
         } finally {
         	// Runs on every path and releases the connections of this client; each submit builds a
         	// fresh client, so none is reused.
         	client.getConnectionManager().shutdown();
         }
		
	}
	
	/**
	 * Shows a long toast centred on the screen, with its text taken from the given string resource
	 * ID.
	 */
	void showToast(int resId){
		Toast toast = Toast.makeText(this, resId, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.umeng.a.a_2.c(this);
        
        setContentView(R.layout.feedback);
        setTitle(R.string.title_feedback);
        
        nameInput = (EditText)findViewById(R.id.name_input);
        contentInput = (EditText)findViewById(R.id.content_input);
        
        Button submitButton = (Button)findViewById(R.id.feedback_submit);
        // The listener is given this activity so it can reach it when the button is clicked.
        submitButton.setOnClickListener(new FeedbackClickListener(this));
        
    }

    @Override
    public void onPause(){
    	super.onPause();
    	com.umeng.a.a_2.a(this);
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	com.umeng.a.a_2.b(this);
    }

}
