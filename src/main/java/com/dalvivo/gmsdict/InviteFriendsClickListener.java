/*
 * Builds a plain-text send intent whose subject is the tapped preference's title and whose body is
 * the invite_text string, then lets the system choose the app that shares it.
 */
package com.dalvivo.gmsdict;

import android.content.Intent;
import android.preference.Preference;

/*
 * 邀请好友：分享一段邀请文字
 */
class InviteFriendsClickListener implements Preference.OnPreferenceClickListener {
	private TabSettingsActivity activity;

	InviteFriendsClickListener(TabSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, preference.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.invite_text));
		activity.startActivity(intent);
		// Returning true tells the preference framework that the click was handled here.
		return true;
	}
}
