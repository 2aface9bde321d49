/*
 * Stand-in for com.rockerhieu:emojicon (not served here): EmojiconTextView is a TextView that
 * shows emoji; the system's own emoji rendering does that here.
 */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {

	public EmojiconTextView(Context context) {
		super(context);
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
