/*
 * Routes each social action for one entity either to a dialog or activity, or to a background
 * task. Controllers are cached per tag in a static map, and each wraps a SocializeEntity taken
 * from SocializeEntity.pool or newly built. Actions that need authorization first ask OauthHelper;
 * when not yet authorized they go through doOauthVerify with a callback object that carries the
 * rest of the action. Task-based actions build a task from this controller, the listener and the
 * arguments, and run it only for an Activity context; any other context is logged and the listener
 * is never called. Settings are read through getConfig, which prefers the per-instance config over
 * the shared static one.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.SNStatus;
import com.umeng.socialize.bean.ShareImage;
import com.umeng.socialize.bean.SocializeComment;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.ULocation;
import com.umeng.socialize.common.SocializeConfig;
import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.DirectShareListener;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchCommetsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchUserListener;
import com.umeng.socialize.controller.listener.SocializeListeners.LoginListener;
import com.umeng.socialize.controller.listener.SocializeListeners.MulSnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.OauthCallbackListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.view.CommentDialog;
import com.umeng.socialize.view.LoginDialog;
import com.umeng.socialize.view.ShareActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于处理发送示分享和评论请求的控制器
 *
 */
public class SocializeController extends SocializeBase {
	
	/**
	 * Log tag for the "context is not actity" errors written when a task-based action gets a
	 * non-Activity context.
	 */
	static final String TAG = SocializeController.class.getName();
		
	/**
	 * Shared by every controller that has no local config, so setGlobalConfig changes the
	 * effective settings of all such instances at once.
	 */
	private static SocializeConfig globalConfig = new SocializeConfig();
	/**
	 * Stays null until setConfig gets a non-null value; while null, getConfig falls back to
	 * globalConfig.
	 */
	private SocializeConfig localConfig  = null;
	/**
	 * Set by getController; a controller first created with a null type keeps null until a later
	 * getController call passes one.
	 */
	public RequestType reqeustType;
	
	/**
	 * Raw map from tag string to SocializeController; nothing here removes entries, so a cached
	 * controller is returned for that tag for as long as the class is loaded.
	 */
	public static Map controllers = new HashMap();//根据Key获取SocializeController对象
	
	/**
	 * 根据实体初始类
	 *
	 * @param entity   SocializeEntity对象
	 */
	public SocializeController(SocializeEntity entity){
		// SocializeBase keeps this entity; every method below reads it through the inherited
		// entity field.
		super(entity);
	}
	


	/**
	 * 获取 SocializeController，注意用当前方法获取到的对象和相应的实体对象都是单例的， <br>
	 * 使用相同的key不会返回不同的实体。
	 *
	 * @param mTag   mTag 传递字符串，用来区分不同实体
	 * @param reqeustType 请求类型,不为null时会覆盖已有对象的请求类型
	 * @return SocializeController对象
	 */
	public static SocializeController getController(String mTag, RequestType reqeustType) {
		// Example: getController("a", X) creates and caches a controller with type X;
		// getController("a", null) then returns the same object still holding X, and
		// getController("a", Y) returns it with type Y.
		SocializeController controller = null;
		if (controllers.containsKey(mTag)) {
			controller = (SocializeController) controllers.get(mTag);
			if(reqeustType != null){
				controller.reqeustType = reqeustType;//每次都覆盖请求类型
			}
		} else {
			SocializeEntity e;
			// A pooled entity is reused so this new controller works on the same entity object
			// already stored under the tag.
			if (SocializeEntity.pool.containsKey(mTag)) {
				e = (SocializeEntity) SocializeEntity.pool.get(mTag);
			} else {
				e = new SocializeEntity(mTag);
			}
			controller = new SocializeController(e);
			controller.reqeustType =  reqeustType;
			controllers.put(mTag, controller);
		}
		return controller;
	}
	
	/**
	 * A null argument is ignored, so this method can replace the shared config but never clear it.
	 */
	public static void setGlobalConfig(SocializeConfig config){
		if(config != null){
			globalConfig = config;
		}
	}
	
	/**
	 * 用于设置只对此Controller生效的配置项
	 *
	 * @param config   config 只对此Controller生效的配置项
	 */
	public void setConfig(SocializeConfig config){
		// Null is ignored, so once a local config is set this controller can never fall back to
		// the global one again.
		if(config != null){
			this.localConfig  = config;
		}
	}
	
	/**
	 * 直接分享到指定平台
	 *
	 * @param context   context
	 * @param platform   要分享的平台
	 * @param listener   listener
	 */
    public void directShare(Context context, final SHARE_MEDIA platform, DirectShareListener listener){
    	// The intent carries the entity descriptor under "dc" and the platform name under "sns";
    	// it is built before the auth check so both paths launch the same intent.
    	Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra("dc", entity.descriptor);
		intent.putExtra("sns", platform.toString());
    	// Already authorized: the listener is told at once and ShareActivity starts synchronously;
    	// otherwise DirectShareCallback keeps the listener and intent to continue once
    	// verification finishes.
    	if(OauthHelper.isOauthed(context, platform)){
    		if(listener != null){
    			listener.onAuthenticated(platform);
    		}
    		context.startActivity(intent);
    	} else {
    		this.doOauthVerify(context, platform, new DirectShareCallback(this, listener, context, intent));
    	}
    }
	
	/**
	 * 用于打开登录页面或者分享页面
	 *
	 * @param context   context
	 */
    public void openShare(Context context){
		// The login dialog comes first; OpenShareCallback holds the context it needs for the step
		// after login.
		this.showLoginDialog(context, new OpenShareCallback(this, context));
    }
    
    /**
     * 用于打开登录页面或者普通用户中心页面
     *
     * @param context   context
     */
    public void openUserCenter(Context context){
		this.showLoginDialog(context, new OpenUserCenterCallback(this, context));
    }
    
	/**
	 * 显示带有发表评论功能的View
	 *
	 * @param context   context
	 */
	public void showPostComment(Context context){
		// Unlike openComment, this shows the comment dialog directly with no login dialog.
		CommentDialog dialog = new CommentDialog(context, entity);
		dialog.show();
	}
	
	/**
	 * 用于打开登录页面或者评论页面
	 *
	 * @param context   context
	 */
	public void openComment(Context context){
		this.showLoginDialog(context, new OpenCommentCallback(this, context));
	}
	
	/**
	 * 显示登录页面
	 *
	 * @param context   context
	 * @param listener   listener
	 */
	public void showLoginDialog(Context context, LoginListener listener){
		// A new LoginDialog is built on each call, bound to this entity's descriptor.
		new LoginDialog(context, entity.descriptor, listener).open();
	}
	
    @Override
    public void doOauthVerify(Context mContext, SHARE_MEDIA platform,OauthCallbackListener listener) {
    	// Every verification started through this controller, including those from directShare and
    	// login, is wrapped in OauthVerifyCallback before the caller's listener sees the result.
    	super.doOauthVerify(mContext, platform, new OauthVerifyCallback(this, mContext, listener));
    }
    
	/**
	 * 删除OAuth验证
	 *
	 * @param context   context
	 * @param platform   社交平台
	 * @param listener   listener
	 */
	public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeClientListener listener) {
		// DeleteOauthTask gets this controller both as its first argument and as the third, the
		// same pattern every task below uses.
		if(context instanceof Activity){
			DeleteOauthTask task = new DeleteOauthTask(this, listener, this, context, platform);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}
	
	/**
	 * 初始化，该方法的回调为SocializeClientListener。
	 *
	 * @param context   至少为Activity
	 * @param listener   listener
	 */
	public void actionBarInit(Context context, SocializeClientListener listener) {
		// The initialization runs in ActionBarInitTask; results reach the caller only through the
		// listener.
		if(context instanceof Activity){
			ActionBarInitTask task = new ActionBarInitTask(this, listener, this, context);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}
		
	/**
	 * 登录授权
	 *
	 * @param context   至少为Activity
	 * @param platform   指定的平台，不能为null
	 * @param listener
	 */
	public void login(Context context, SHARE_MEDIA platform, SocializeClientListener listener) {
		// An authorized platform skips verification and logs in through fetchAccount; otherwise
		// LoginCallback continues the login after doOauthVerify completes.
		if(OauthHelper.isOauthed(context, platform)){
			this.fetchAccount(context, platform, listener);
		} else {
			this.doOauthVerify(context, platform, new LoginCallback(this, context, listener));
		}
	}
	
	/**
	 * 退出
	 *
	 * @param context   至少为Activity
	 */
	public void loginout(Context context, SocializeClientListener listener){
		// Logout runs in LoginoutTask.
		if(context instanceof Activity){
			LoginoutTask task = new LoginoutTask(this, listener, this, context);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}

	// 已授权的平台在后台执行登录请求
	final void fetchAccount(Context context, SHARE_MEDIA platform, SocializeClientListener listener){
		// Package-private and final; it is the background login step that login uses for platforms
		// that are already authorized.
		if(context instanceof Activity){
			FetchAccountTask task = new FetchAccountTask(this, listener, this, context, platform);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}
	
	/**
	 * 喜爱或不喜爱
	 *
	 * @param mContext   至少为Activity
	 * @param listener
	 */
	public void likeChange(Context mContext, SocializeClientListener listener) {
		// Runs LikeChangeTask.
		if(mContext instanceof Activity){
			LikeChangeTask task = new LikeChangeTask(this, listener, this, mContext);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}
	
	/**
	 * 喜爱操作
	 *
	 * @param mContext   至少为Activity
	 * @param listener
	 */
	public void postLike(Context mContext, SocializeClientListener listener) {
		// Runs PostLikeTask.
		if(mContext instanceof Activity){
			PostLikeTask task = new PostLikeTask(this, listener, this, mContext);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}

	/**
	 * 
	 * 取消喜爱操作
	 *
	 * @param mContext   至少为Activity
	 * @param listener
	 */
	public void postUnLike(Context mContext, SocializeClientListener listener) {
		// Runs PostUnLikeTask, a different task class from the one postUnlike below uses.
		if(mContext instanceof Activity){
			PostUnLikeTask task = new PostUnLikeTask(this, listener, this, mContext);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}
	
	/**
	 * 取消喜爱操作
	 *
	 * @param mContext   至少为Activity
	 */
	public void postUnlike(Context mContext, SocializeClientListener listener) {
		// Runs PostUnlikeTask.
		if(mContext instanceof Activity){
			PostUnlikeTask task = new PostUnlikeTask(this, listener, this, mContext);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}
	
	/**
	 * 分享操作
	 *
	 * @param context   至少为Activity
	 * @param shareContent
	 * @param platform
	 * @param listener
	 */
	public void postShare(Context context, String shareContent,
			byte[] image, final SHARE_MEDIA platform, ULocation uLocation, SnsPostListener listener) {
		// Example: an unauthorized platform yields onStart and then onComplete(platform, -101,
		// entity) with no task. An authorized one turns null content into "" and passes the uid
		// stored by OauthHelper to the overload below.
		if(OauthHelper.isOauthed(context, platform)){
			postShare(context, shareContent == null ? "" : shareContent , OauthHelper.getUid(context, platform), image,  platform, uLocation,listener);
		} else {
			if(listener != null){
				listener.onStart();
				listener.onComplete(platform, -101, this.entity);
			}
		}
	}
	
	/**
	 * 分享
	 *
	 * @param context
	 * @param shareContent
	 * @param uid
	 * @param image
	 * @param plateform
	 * @param listener
	 */
	public void postShare(Context context, String shareContent, String uid,
			byte[] image, SHARE_MEDIA plateform, ULocation uLocation, SnsPostListener listener) {
		// This overload does not check authorization itself; the caller supplies the uid.
		if(context instanceof Activity){
			PostShareTask task = new PostShareTask(this, listener, plateform, uid, this, context, shareContent, image, uLocation);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}
	
	
	/**
	 * 分享操作
	 * @param mContext 至少为Activity
	 * @param shareContent
	 * @param image
	 * @param listener
	 * @param plateforms
	 */
	public void postShareMulti(Context mContext, String shareContent,
			byte[] image, ULocation uLocation, MulSnsPostListener listener, SHARE_MEDIA... plateforms) {
		// Platforms are split into authorized pairs to post to and a per-platform error map.
		List<SNSPair> snsPairs = new ArrayList<SNSPair>();
		Map<SHARE_MEDIA, Integer> errorCode = new HashMap<SHARE_MEDIA, Integer>();
		if(plateforms != null){
			// Example: with A authorized and B not, snsPairs holds (A, uidA) and errorCode holds
			// {B: -101}. The task gets both, so B's failure can be reported alongside A's result.
			for(final SHARE_MEDIA platform : plateforms){
				if(OauthHelper.isOauthed(mContext, platform)){
					String uid = OauthHelper.getUid(mContext, platform);
					snsPairs.add(new SNSPair(platform, uid));
				} else {
					errorCode.put(platform, -101);//还未授权
				}
			}
		}
		// With no authorized platform, including a null or empty platform list, no task runs. The
		// listener gets an SNStatus of -105 carrying the per-platform codes, which is an empty map
		// when no platforms were passed.
		if(snsPairs.size() > 0){
			if(mContext instanceof Activity){
				PostShareMultiTask task = new PostShareMultiTask(this, listener, snsPairs, this, mContext, shareContent, image, uLocation,errorCode);
				task.execute();
			} else {
				Log.e(TAG, "context is not actity");
			}
		} else {
			if(listener != null){
				listener.onStart();
				SNStatus snStatus = new SNStatus(-105);//没有授权的平台
				snStatus.setPlatformCode(errorCode);
				listener.onComplete(snStatus, -105, this.entity);
			}
		}
	}
	
	/**
	 * 分享操作
	 *
	 * @param mContext   至少为Activity
	 * @param shareContent
	 * @param uid
	 * @param platform
	 * @param listener
	 */
	public void postShareByID(Context mContext, String shareContent,
			String uid, final SHARE_MEDIA platform, SnsPostListener listener) {
		// Unlike postShare, no authorization check is made; the given uid is passed straight to
		// PostShareByIdTask.
		if(mContext instanceof Activity){
			PostShareByIdTask task = new PostShareByIdTask(this, listener, platform, uid, this, mContext, shareContent);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}
	
	
	/**
	 * 发表评论 <br>
	 * 简要说明:发表评论
	 * </p>
	 * 
	 * @param mContext  至少为Activity
	 * @param comment
	 * @param snsPairs
	 * @param image
	 */
	public void postComment(Context mContext, SocializeComment comment,
			SNSPair[] snsPairs, byte[] image, SocializeClientListener listener) {
		if(mContext instanceof Activity){
			// Both the comment and the SNSPair array go to PostCommentTask, with the image bytes.
			PostCommentTask task = new PostCommentTask(this, listener, this, mContext, comment, snsPairs, image);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}
	
	/**
	 * 获取评论
	 *
	 * @param mContext   至少为Activity
	 * @param listener   listener
	 */
	public void getComments(Context mContext, FetchCommetsListener listener, long fromCommentId) {
		if(mContext instanceof Activity){
			// fromCommentId is passed to FetchCommentsTask unchanged.
			FetchCommentsTask task = new FetchCommentsTask(this, listener, this, mContext, fromCommentId);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}

	/**
	 * 
	 * 获取好友列表 <br>
	 * 简要说明: 获取指定平台的好友列表
	 * </p>
	 * 
	 * @param platform
	 */
	public void getFriends(Context context, FetchFriendsListener listener, SHARE_MEDIA platform) {
		if(context instanceof Activity){
			// The uid is read only inside the Activity branch; a non-Activity context only logs.
			String uid = OauthHelper.getUid(context, platform);
			// An empty uid reports -101 to the listener, and no friends task runs.
			if(TextUtils.isEmpty(uid)){
				if(listener != null){
					listener.onStart();
					listener.onComplete(-101,null);
				}
				return;
			}
			// The uid that passed the emptiness check is handed to the task.
			FetchFriendsTask task = new FetchFriendsTask(this, listener, this, context, platform, uid);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}
		
	/**
	 * 获取用户信息 <br>
	 * 简要说明: 获取用户信息接口
	 * </p>
	 * 
	 */
	public void getUserInfo(Context context, FetchUserListener listener) {
		if(context instanceof Activity){
			FetchUserTask task = new FetchUserTask(this, listener, this, context);
			task.execute();
		} else {
			Log.e(TAG, "context is not actity");
		}
	}
	
	public SocializeConfig getConfig(){
		// Local config wins; otherwise the shared config is returned, recreated first if it is
		// null, so the result is never null.
		if(localConfig == null){
			if(globalConfig == null){
				globalConfig = new SocializeConfig();
			}
			return globalConfig ;
		} else {
			return localConfig ;
		}
	}
	
	/**
	 * Both setCustomId and setCustonID write the same entity field.
	 */
	public void setCustomId(String customID) {
		this.entity.customID = customID;
	}

	public void setCustonID(String customID) {
		this.entity.customID = customID;
	}
	
	public void setShareContent(String content) {
		// Content is stored on the entity; hasShareContent reads it back.
		entity.setShareContent(content);
	}
	
	public void setShareImage(ShareImage image) {
		// The image is stored on the entity; hasShareImage checks it for null.
		entity.setShareImg(image);
	}
	
	public boolean isInitialized(){
		// A null entity counts as not initialized.
		return this.entity == null ? false :this.entity.initialized;
	}
	
	
	public boolean hasShareContent(){
		// Null or empty content both count as no content.
		return entity != null && !TextUtils.isEmpty(entity.getShareContent());
	}
	
	public boolean hasShareImage(){
		return entity != null && entity.getShareImg() != null;
	}
	
	/**
	 * 分享到Sms <br>
	 * </p>
	 * 
	 * @param mContext
	 * @param shareContent
	 */
	public void shareSms(Context mContext, String shareContent) {
		// An ACTION_VIEW intent with the SMS MIME type and an "sms_body" extra opens a messaging
		// app with the text filled in.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.setType("vnd.android-dir/mms-sms");
		sendIntent.putExtra("sms_body", shareContent);
		mContext.startActivity(sendIntent);
	}

	/**
	 * 分享到email <br>
	 * </p>
	 * 
	 * @param mContext
	 * @param shareContent
	 * @param shareImage
	 */
	public void shareEmail(Context mContext, String shareContent, Bitmap shareImage) {
		// The base intent is typed message/rfc822 so that mail apps are offered.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.putExtra(android.content.Intent.EXTRA_TITLE, "Share");
		emailIntent.setType("message/rfc822");
		// 添加图片
		
		if(shareImage != null){
			// The bitmap is saved to the MediaStore so it can be attached by content URI.
			String imageUri = MediaStore.Images.Media.insertImage(
					mContext.getContentResolver(), shareImage, "title", null);
			// A failed insert returns null; the mail then goes without the image.
			if(imageUri != null){
				Uri myUri = Uri.parse(imageUri);
				emailIntent.putExtra(Intent.EXTRA_STREAM,myUri); 
				// The MIME type is changed only when the image was attached.
				emailIntent.setType("image/png;message/rfc822");
			}
		}
		// The share text is parsed as HTML, so markup in shareContent is rendered, not sent as raw
		// text.
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareContent));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing Socialize");
		// A chooser titled "Share" lets the user pick the mail app.
		mContext.startActivity(Intent.createChooser(emailIntent, "Share"));
	}
}
