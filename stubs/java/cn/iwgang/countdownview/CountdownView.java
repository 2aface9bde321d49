/*
 * Stand-in for iwgang's CountdownView (cn.iwgang.countdownview), which is not served here: a
 * TextView that shows the time left as HH:mm:ss, ticks once a second and tells its listener when
 * it reaches zero.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {

	public interface OnCountdownEndListener {
		void onEnd(CountdownView cv);
	}

	private OnCountdownEndListener listener;
	private long endAt;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long left = endAt - SystemClock.uptimeMillis();
			if (left <= 0) {
				show(0);
				if (listener != null) {
					listener.onEnd(CountdownView.this);
				}
				return;
			}
			show(left);
			postDelayed(this, Math.min(1000, left));
		}
	};

	public CountdownView(Context context) {
		super(context);
	}

	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start(long millis) {
		removeCallbacks(tick);
		endAt = SystemClock.uptimeMillis() + Math.max(0, millis);
		tick.run();
	}

	public void stop() {
		removeCallbacks(tick);
	}

	public void setOnCountdownEndListener(OnCountdownEndListener listener) {
		this.listener = listener;
	}

	private void show(long millis) {
		long seconds = millis / 1000;
		setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
	}
}
