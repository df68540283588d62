/*
 * Caches the views of one opinion row in the stock adapter's list so they are looked up once and
 * then only filled.
 */
package com.quanorio.tougu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MinChartActivity$StocksMinChartAdapter$AttentionViewHolder {

	final MinChartActivity$StocksMinChartAdapter adapter;
	View whole;
	ImageView userIcon;
	ImageView ivCertif;
	TextView userName;
	ImageView imageLimit;
	TextView userRole;
	TextView userCompany;
	TextView time;
	TextView support;
	TextView comment;
	TextView viewCount;
	TextView opinionTitle;
	ImageView imageLock;
	TextView opinionContent;
	LinearLayout opImagesLayout;
	ImageView opImage[];
	TextView viewCount2;
	ImageView imageLock2;

	MinChartActivity$StocksMinChartAdapter$AttentionViewHolder(MinChartActivity$StocksMinChartAdapter stocksAdapter) {
		super();
		adapter = stocksAdapter;
		// opImage always has exactly three slots for opinion images, each null until assigned.
		opImage = new ImageView[3];
	}
}
