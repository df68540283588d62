/*
 * Underlines a whole string. The returned SpannableString has one UnderlineSpan covering every
 * character from first to last.
 */
package com.quanorio.trade.base;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

public class SpanableUtil {

	public static SpannableString getUnderLineSpanStr(String text) {
		SpannableString span = new SpannableString(text);
		span.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}
}
