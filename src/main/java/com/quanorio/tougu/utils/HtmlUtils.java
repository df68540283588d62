package com.quanorio.tougu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quanorio.tougu.activity.MainActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for the HTML of articles and the links in it. A web link (http, https) stays in the web
 * view; any other link is the app's own and opens its screen.
 */
public class HtmlUtils {

	public enum TypeClick {
		URL, APP
	}

	public static class ClickSpanBean {
		public TypeClick type;
		public String url;

		public ClickSpanBean(TypeClick type, String url) {
			this.type = type;
			this.url = url;
		}
	}

	private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]([^'\"]*)['\"][^>]*>", Pattern.CASE_INSENSITIVE);

	public static ClickSpanBean getClickSpanBean(String url) {
		String lower = url == null ? "" : url.trim().toLowerCase();
		if (lower.startsWith("http://") || lower.startsWith("https://")) {
			return new ClickSpanBean(TypeClick.URL, url);
		}
		return new ClickSpanBean(TypeClick.APP, url);
	}

	/**
	 * Opens the screen an app link names.
	 */
	public static void handleOnClick(Context context, ClickSpanBean bean) {
		if (bean == null || bean.url == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url));
		MainActivity.dealBrowserIntent(context, intent);
	}

	/**
	 * The addresses of the images of the HTML, in order.
	 */
	public static ArrayList<String> parseImgTag(String html) {
		ArrayList<String> list = new ArrayList<String>();
		if (html == null) {
			return list;
		}
		Matcher m = IMG_SRC.matcher(html);
		while (m.find()) {
			list.add(m.group(1));
		}
		return list;
	}

	public static String clearImageTag(String html) {
		return html == null ? null : html.replaceAll("(?i)<img[^>]*>", "");
	}
}
