package com.umeng.socialize.common;

import android.content.Context;

import com.umeng.socialize.controller.LoginChecker;
import com.umeng.socialize.controller.OauthHelper;
import com.umeng.socialize.controller.OauthHelper.SHARE_MEDIA;

/**
 * 数据代理类
 *
 */
public class InfoAgent {

	/**
	 * 是否登录 <br>
	 * 简要说明:判断用户是否已经登录
	 * </p>
	 * 
	 * @param mContext
	 * @return true 已经登录 false 没有登录
	 */
	public static boolean isLogin(Context mContext) {
		// Static pass-through to LoginChecker, so callers need no controller instance; the result
		// depends only on the given context.
		return LoginChecker.isLogin(mContext);
	}

	/**
	 * 是否授权 <br>
	 * 简要说明:判断用户是否已经授权
	 * </p>
	 * 
	 * @param context
	 * @param platform
	 * @return 授权状态
	 */
	public static boolean isOauthed(Context context, SHARE_MEDIA platform) {
		return OauthHelper.isOauthed(context, platform);
	}

	/**
	 * 获取Token <br>
	 * 简要说明:获取OAuth Token
	 * </p>
	 * 
	 * @param context
	 * @param platform
	 * @return 返回Token信息
	 */
	public static String[] getAccessToken(Context context, SHARE_MEDIA platform) {
		// Returns the token array exactly as OauthHelper gives it; the shape and possible null are
		// OauthHelper's.
		return OauthHelper.getAccessToken(context, platform);
	}

	/**
	 * 删除OAuth验证 <br>
	 * 简要说明:删除OAuth验证
	 * </p>
	 * 
	 * @param context
	 * @param platform
	 */
	public static void removeOauth(Context context, SHARE_MEDIA platform) {
		// Clears the stored authorization for one platform only; other platforms keep their state.
		OauthHelper.removeOauth(context, platform);
	}
}
