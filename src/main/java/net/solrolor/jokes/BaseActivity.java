/*
 * Base activity that the other screens extend, giving them the shared options menu, key handling,
 * music toggling, update check, the about dialog and SMS sharing. The menu is inflated from a
 * single resource, and the MENU key and the bottom bar both open it. The music items change static
 * state on MainActivity, so they depend on that activity having already built its views.
 */
package net.solrolor.jokes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.InputStream;

import net.solrolor.jokes.utils.FileLocator;
import net.solrolor.jokes.utils.UpdateChecker;

public class BaseActivity extends Activity {
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * 响应手机上的物理按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays true for the keys handled here (the main screen's back key and the menu key),
		// which tells Android the event was consumed.
		boolean result = true;
		// Only the first back press on the main screen asks for confirmation, because a repeat
		// count of 0 skips auto-repeat events. The dialog's OK and cancel buttons use
		// ExitDialogListener and DismissDialogListener. On other screens, back falls through to
		// super and closes the activity.
		if ((this instanceof MainActivity) && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {// 点击返回键时提示确认推出
			if (this instanceof MainActivity) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.FriendlyReminderMessage));
				builder.setTitle(getString(R.string.FriendlyReminderTitle));
				builder.setPositiveButton(getString(R.string.ok),
						new ExitDialogListener(this));
				builder.setNegativeButton(getString(R.string.cancel),
						new DismissDialogListener(this));
				AlertDialog ad = builder.create();
				ad.show();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			openOptionsMenu();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The two music cases break instead of returning, so they also reach
		// super.onMenuItemSelected at the end. The other cases return true themselves.
		switch (item.getItemId()) {
		case R.id.openMusic:
			// Writes MainActivity's static button and flag, so MainActivity.onCreate must have run
			// first or musicSwitchButton is still null.
			MainActivity.musicSwitchButton
					.setImageResource(R.drawable.menu_close_music);
			MainActivity.musicOn = 1;
			startService(new Intent(this, MusicService.class));
			break;
		case R.id.closeMusic:
			MainActivity.musicSwitchButton
					.setImageResource(R.drawable.menu_open_music);
			MainActivity.musicOn = 0;
			stopService(new Intent(this, MusicService.class));
			break;
		case R.id.checkVesion:
			new UpdateChecker(this).check();
			return true;
		case R.id.recommend:
			shareApp();
			return true;
		case R.id.about:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(R.string.aboutDialogTitle);
			Resources resources = getResources();
			// The about text is read from a raw resource, and then known strings inside it are
			// styled.
			InputStream inputStream = resources.openRawResource(R.raw.readme);
			String message = FileLocator.readText(inputStream);
			SpannableString spannableString = new SpannableString(message);
			String key1 = getString(R.string.app_name);
			String key2 = getString(R.string.free);
			String key3 = getString(R.string.supportUS);
			String key4 = getString(R.string.email);
			String key5 = getString(R.string.moreAboutUS);
			// indexOf finds only the first occurrence of each string, and -1 means it is absent
			// and gets no span. For example, if key1 is at 0 and is 4 chars long, red covers chars
			// 0 to 3.
			int idx1 = message.indexOf(key1);
			int idx2 = message.indexOf(key2);
			int idx3 = message.indexOf(key3);
			int idx4 = message.indexOf(key4);
			int idx5 = message.indexOf(key5);
			if (idx1 != -1) {
				spannableString.setSpan(new ForegroundColorSpan(Color.RED),
						idx1, idx1 + key1.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (idx2 != -1) {
				spannableString.setSpan(new ForegroundColorSpan(Color.RED),
						idx2, idx2 + key2.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (idx3 != -1) {
				spannableString.setSpan(new ForegroundColorSpan(Color.GREEN),
						idx3, idx3 + key3.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (idx4 != -1) {
				// The email string becomes a mailto link, and the moreAboutUS string is used
				// directly as the URL of its span.
				spannableString.setSpan(new URLSpan("mailto:" + key4), idx4,
						idx4 + key4.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (idx5 != -1) {
				spannableString.setSpan(new URLSpan(key5), idx5, idx5
						+ key5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			builder.setMessage(spannableString);
			builder.setPositiveButton(R.string.close, new NoOpDialogListener(
					this));
			builder.setNegativeButton(R.string.recommend,
					new BaseDialogConfirmListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
			((TextView) dialog.findViewById(android.R.id.message))
					.setMovementMethod(LinkMovementMethod.getInstance());
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	void shareApp() {
		// A "smsto:" with no number opens the SMS composer with no recipient, and the
		// recommendation text is prefilled through the "sms_body" extra.
		Uri uri = Uri.parse("smsto:");
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", getString(R.string.recommendFriendMessage));
		startActivity(it);
	}
}
