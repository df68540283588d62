package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.quanorio.tougu.R;

/**
 * The stock search screen: hosts the search page (module/search StockSearchFragment), which reads
 * this screen's extras ("type": 0 add to my stocks and open the quote page, 1 pick a stock for
 * the simulated trade and return it as the "stock" extra).
 */
public class StockSearchActivity extends FragmentActivity {

	public static final int REQUEST_SELECT_STOCK = 10003;
	private static final String FRAGMENT = "com.quanorio.tougu.module.search.fragment.StockSearchFragment";

	/** Opens the search to add a stock to my stocks. */
	public static void goToStockAddActivity(Context context) {
		Intent intent = new Intent(context, StockSearchActivity.class);
		intent.putExtra("type", 0);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Opens the search to pick a stock; the picked StockInfo comes back on request code 10003. */
	public static void goToStockSelectActivity(Fragment fragment) {
		Intent intent = new Intent(fragment.getActivity(), StockSearchActivity.class);
		intent.putExtra("type", 1);
		fragment.startActivityForResult(intent, REQUEST_SELECT_STOCK);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.setId(R.id.fragment_container);
		setContentView(frame);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, Fragment.instantiate(this, FRAGMENT, getIntent().getExtras()))
					.commit();
		}
	}
}
