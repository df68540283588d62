package com.quanorio.tougu.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Text spans of the search results.
 */
public class SpannableUtils {

	/**
	 * The text with every occurrence of the keyword (ignoring case) in the given colour; a null
	 * text gives an empty builder.
	 */
	public static SpannableStringBuilder getHotLineStringBuilder(String text, String keyword, int color) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
		if (text == null || keyword == null || keyword.length() == 0) {
			return sb;
		}
		String lower = text.toLowerCase();
		String key = keyword.toLowerCase();
		for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
			sb.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sb;
	}
}
