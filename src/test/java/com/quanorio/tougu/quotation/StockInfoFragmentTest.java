package com.quanorio.tougu.quotation;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.StockInfoFragment;

/**
 * The newest quote page (unnamed.StockInfoFragment, which nothing opens) in a plain host: it
 * loads the stock's snapshot into its price header and the day's minute line from the server.
 */
public class StockInfoFragmentTest extends AppTestBase {

	@Test
	public void loadsQuoteAndMinuteLine() throws Exception {
		// the page reads the stock's kind from the local list
		LocalStockManagePresent.getDefault().insertRecord("600519", "cn.sh", "贵州茅台", "sh600519", "s", "1", "");
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		StockInfoFragment page = new StockInfoFragment();
		Bundle args = new Bundle();
		args.putString("stockName", "贵州茅台");
		args.putString("stockCode", "600519");
		args.putString("stockMarket", "sh");
		args.putString("stockType", "s");
		page.setArguments(args);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		settle();
		assertEquals("1908.42", ((TextView) page.getView().findViewById(R.id.VStocksPriceTv)).getText().toString());
		assertEquals("1938.21", ((TextView) page.getView().findViewById(R.id.tv_preclose)).getText().toString());
		assertEquals(241, ((TgMinChart) page.getView().findViewById(R.id.stockMinCharView)).getMinDatas().size());
	}
}
