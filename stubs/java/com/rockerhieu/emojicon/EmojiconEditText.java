/*
 * Stand-in for com.rockerhieu:emojicon (not served here): EmojiconEditText is an EditText that
 * shows emoji; the system's own emoji rendering does that here.
 */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {

	public EmojiconEditText(Context context) {
		super(context);
	}

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
