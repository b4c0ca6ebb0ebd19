/*
 * Main screen that turns taps into started Intents: four buttons and one options-menu item each
 * launch something. The wallpaper button opens the system live-wallpaper preview set to
 * LiveWallpaper, the settings button and the menu item both open SettingsActivity, share opens a
 * chooser around a plain-text send, and the last button views Constants.MORE_APPS_URL. No state is
 * kept between clicks.
 */
package telleren.i14.com;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class LauncherActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		// The activity itself is the listener for all four buttons, so onClick must tell them
		// apart by view id.
		findViewById(R.id.btnSetWallpaper).setOnClickListener(this);
		findViewById(R.id.btnSettings).setOnClickListener(this);
		findViewById(R.id.btnShare).setOnClickListener(this);
		findViewById(R.id.btnMoreFreeApps).setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.launcher, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the settings item is consumed here and reported handled with true; any other item
		// falls through to the default handling.
		if (item.getItemId() == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSetWallpaper:
			// The component extra makes the picker preview this package's LiveWallpaper directly
			// instead of listing every live wallpaper.
			startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
					WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, LiveWallpaper.class)));
			break;
		case R.id.btnSettings:
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		case R.id.btnShare:
			// The sent text is the app name, a space, then a market details URI built from this
			// package's name.
			Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " market://details?id=" + getPackageName());
			// Wrapping the send in a chooser titled with the share string lets the user pick the
			// target app on each tap.
			startActivity(Intent.createChooser(share, getString(R.string.share)));
			break;
		case R.id.btnMoreFreeApps:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.MORE_APPS_URL)));
			break;
		}
	}
}
