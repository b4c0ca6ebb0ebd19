/*
 * Robolectric tests that drive the app through its public entry points. Launcher tests click a
 * button and inspect the next Intent the activity started. The wallpaper test feeds the engine a
 * proxy surface over a small bitmap and advances the main looper's clock to count frames. The
 * settings test opens the slider dialog, moves the bar, presses a button and reads the stored fps.
 * JUnit builds a new instance for each test, so each one gets its own launcher.
 */
package telleren.i14.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {

	private final LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	/**
	 * Slider progress seen by the most recent choose call when its dialog opened.
	 */
	private int shown;

	private Intent click(int id) {
		launcher.findViewById(id).performClick();
		// Returns null if the click started no activity.
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void launchShowsCaptionsAndEachResourceUnderItsRJavaId() throws Exception {
		int[] ids = { R.id.btnSetWallpaper, R.id.btnSettings, R.id.btnShare, R.id.btnMoreFreeApps, R.id.txtCopyright };
		String[] captions = { "Set Wallpaper", "Settings", "Share", "More Free Apps", "Copyright 2015 Sample Studio" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(captions[i], ((TextView) launcher.findViewById(ids[i])).getText().toString());
		}
		RoboMenu menu = new RoboMenu(launcher);
		launcher.onCreateOptionsMenu(menu);
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
		// Every int field of each R inner class must name its own resource entry; styleable is
		// skipped because its int fields are attribute indexes, not resource ids.
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				if (field.getType() == int.class && type != R.styleable.class) {
					assertEquals(field.getName(), launcher.getResources().getResourceEntryName(field.getInt(null)));
				}
			}
		}
	}

	@Test
	public void setWallpaperOpensThePickerOnThisWallpaper() {
		Intent intent = click(R.id.btnSetWallpaper);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName(launcher, LiveWallpaper.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void liveWallpaperDrawsTheTextureEvery1000ByFpsMsUntilHidden() {
		LiveWallpaper service = Robolectric.setupService(LiveWallpaper.class);
		PreferenceManager.getDefaultSharedPreferences(service).edit().putInt(LiveWallpaper.FPS, 10).commit();
		Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		int[] frames = { 0 };
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
					frames[0] += method.getName().equals("lockCanvas") ? 1 : 0;
					return new Canvas(bitmap);
				});
		WallpaperService.Engine engine = service.onCreateEngine();
		// With the engine not yet visible, run returns without drawing; making it visible then
		// draws frame 1 at once.
		engine.onSurfaceChanged(holder, 0, 2, 2);
		engine.onVisibilityChanged(true);
		assertEquals(Color.WHITE, bitmap.getPixel(1, 1));
		// At 10 fps the next frame is due after 1000 / 10 = 100 ms, so 99 ms gives no new frame
		// and one more millisecond gives frame 2.
		looper.idleFor(Duration.ofMillis(99));
		assertEquals(1, frames[0]);
		looper.idleFor(Duration.ofMillis(1));
		assertEquals(2, frames[0]);
		// Hiding cancels the pending frame, so a whole second later the count is still 2.
		engine.onVisibilityChanged(false);
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(2, frames[0]);
	}

	@Test
	public void settingsOpenFromButtonAndMenuAndTheSliderStoresFps() {
		assertEquals(SettingsActivity.class.getName(), click(R.id.btnSettings).getComponent().getClassName());
		shadowOf(launcher).clickMenuItem(R.id.action_settings);
		assertEquals(SettingsActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		assertEquals("Settings", settings.getTitle());
		// Saving 45 stores 45; the next dialog then opens showing 45, and a cancelled change to 20
		// leaves 45 stored.
		assertEquals(45, choose(settings, 45, AlertDialog.BUTTON_POSITIVE));
		assertEquals(45, choose(settings, 20, AlertDialog.BUTTON_NEGATIVE));
		assertEquals(45, shown);
		// Saving 0 stores 1 because of the clamp in onDialogClosed.
		assertEquals(1, choose(settings, 0, AlertDialog.BUTTON_POSITIVE));
	}

	private int choose(SettingsActivity settings, int fps, int button) {
		// Position 0 is the slider preference, and clicking it opens its dialog.
		settings.getListView().performItemClick(null, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		SeekBar slider = dialog.findViewById(R.id.preference_slider);
		shown = slider.getProgress();
		slider.setProgress(fps);
		dialog.getButton(button).performClick();
		// Runs queued main-thread work so that the close and any write are done before the
		// preference is read; the default of 0 shows when nothing was stored.
		looper.idle();
		return PreferenceManager.getDefaultSharedPreferences(settings).getInt(LiveWallpaper.FPS, 0);
	}

	@Test
	public void shareSendsTheAppsNameAndStorePage() {
		Intent chooser = click(R.id.btnShare);
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser carries the real send Intent as its EXTRA_INTENT and its title as
		// EXTRA_TITLE.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Texture Live Wallpaper market://details?id=telleren.i14.com2015", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreFreeAppsViewsTheStoreSearch() {
		Intent intent = click(R.id.btnMoreFreeApps);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The viewed data must be the constant exactly, with no added parameters.
		assertEquals(Constants.MORE_APPS_URL, intent.getDataString());
	}
}
