/*
 * Dialog preference that edits an integer with a seek bar. Binding the dialog loads the stored
 * value into the bar, and a positive close stores the bar's value back. The tests read that value
 * as LiveWallpaper's fps.
 */
package telleren.i14.com;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public class SliderPreference extends DialogPreference {

	/**
	 * Set when the dialog view is bound and read again when the dialog closes.
	 */
	private SeekBar slider;

	public SliderPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		slider = (SeekBar) view.findViewById(R.id.preference_slider);
		slider.setProgress(getPersistedInt(LiveWallpaper.DEFAULT_FPS));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		if (positiveResult) {
			// A progress of 0 is saved as 1, so run's 1000 / fps never divides by zero for a value
			// saved here.
			persistInt(Math.max(1, slider.getProgress()));
		}
	}
}
