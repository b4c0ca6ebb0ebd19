/*
 * Live wallpaper service whose engine fills the whole surface with a repeating texture, redrawing
 * on a timer. Visibility and surface callbacks store the new state and call run, which cancels any
 * pending frame and then draws and reschedules only while the engine is visible and has a holder.
 * The delay between frames is read from the fps preference on every frame, so a change takes
 * effect at the next frame.
 */
package telleren.i14.com;

import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LiveWallpaper extends WallpaperService {

	/**
	 * Preference key shared with the settings slider and the tests.
	 */
	static final String FPS = "fps";
	static final int DEFAULT_FPS = 30;

	@Override
	public Engine onCreateEngine() {
		return new TextureEngine();
	}

	class TextureEngine extends Engine implements Runnable {

		private final Handler handler = new Handler();
		/**
		 * The shader tiles the texture in both directions, so one drawPaint covers any surface
		 * size.
		 */
		private final Paint paint = new Paint();
		private SurfaceHolder holder;
		private boolean visible;

		TextureEngine() {
			paint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.texture),
					Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			run();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			this.holder = holder;
			run();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			this.holder = null;
			run();
		}

		/** Draws a frame and, while visible, asks for the next one. */
		public void run() {
			// Dropping the pending frame first keeps repeated lifecycle calls from stacking
			// several draw loops on the handler.
			handler.removeCallbacks(this);
			// Hiding or destroying the surface stops the loop here, because nothing is posted
			// again.
			if (!visible || holder == null) {
				return;
			}
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawPaint(paint);
				holder.unlockCanvasAndPost(canvas);
			}
			int fps = PreferenceManager.getDefaultSharedPreferences(LiveWallpaper.this).getInt(FPS, DEFAULT_FPS);
			// Integer division: 30 fps gives a 33 ms delay, 10 fps gives 100 ms.
			handler.postDelayed(this, 1000 / fps);
		}
	}
}
