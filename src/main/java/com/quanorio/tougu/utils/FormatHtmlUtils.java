package com.quanorio.tougu.utils;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

/**
 * Lays HTML content into text views.
 */
public class FormatHtmlUtils {

	/**
	 * The content's text, with lineSpace pixels between lines, in the view; its images, which the
	 * screen width and text size would bound, are left out (no image is fetched).
	 */
	public static void convertContextWithSizeAndlineSpace(TextView textView, Context context, int width, int size,
			int lineSpace, String content) {
		textView.setLineSpacing(lineSpace, 1.0f);
		textView.setText(Html.fromHtml(HtmlUtils.clearImageTag(content)));
	}
}
