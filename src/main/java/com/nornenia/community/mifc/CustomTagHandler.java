/*
 * Html.fromHtml calls handleTag for each opening and closing tag it does not handle itself; this
 * class reacts to del, s, strike and li and ignores every other tag. On an opening tag, mark()
 * drops a zero-width Start marker at the current end of the text. On the closing tag it finds the
 * latest marker of the same style class and replaces it with the real span over the text between
 * them. List items also get line breaks around them, so each bullet sits on its own line.
 */
package com.nornenia.community.mifc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * 公告正文里 Html.fromHtml 不认识的标签: 删除线(del, s, strike)和列表项(li, 以文字颜色的圆点显示)
 */
public class CustomTagHandler implements Html.TagHandler {
	/**
	 * Only the default color is read, and it colors the bullet dots.
	 */
	private final ColorStateList mTextColors;

	public CustomTagHandler(Context context, ColorStateList textColors) {
		mTextColors = textColors;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (tag.equalsIgnoreCase("del") || tag.equalsIgnoreCase("s") || tag.equalsIgnoreCase("strike")) {
			mark(opening, output, new StrikethroughSpan());
		} else if (tag.equalsIgnoreCase("li")) {
			// Starts the item on a fresh line unless the text is empty or already ends with a
			// newline.
			if (opening && output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
				output.append('\n');
			}
			// Gap width is 10 px. On the opening call only the span's class is used, to tag the
			// marker.
			mark(opening, output, new BulletSpan(10, mTextColors.getDefaultColor()));
			if (!opening) {
				// Appended after the span is set, so the EXCLUSIVE_EXCLUSIVE span does not include
				// this newline.
				output.append('\n');
			}
		}
	}

	/**
	 * 开始标签处放一个占位标记, 结束标签时把它换成真正的样式
	 */
	private void mark(boolean opening, Editable output, Object style) {
		if (opening) {
			// A MARK_MARK point stays where it is while text is appended after it, so it keeps
			// recording where the tag opened.
			output.setSpan(new Start(style.getClass()), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
			return;
		}
		Start[] starts = output.getSpans(0, output.length(), Start.class);
		// Scans from the end to take the most recently listed marker of this type, so a closing
		// tag is paired with that marker. A closing tag with no matching marker changes nothing.
		for (int i = starts.length - 1; i >= 0; i--) {
			if (starts[i].type == style.getClass()) {
				int start = output.getSpanStart(starts[i]);
				output.removeSpan(starts[i]);
				// An element with no text, such as an empty s tag, has its marker removed without
				// getting a span.
				if (start != output.length()) {
					output.setSpan(style, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				return;
			}
		}
	}

	private static class Start {
		final Class<?> type;

		Start(Class<?> type) {
			this.type = type;
		}
	}
}
