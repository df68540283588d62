package com.quanorio.tougu.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.quanorio.myviews.TgMinChart;
import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.quotation.QuotationActivity;
import com.quanorio.tougu.activity.quotation.QuotationLandActivity;
import com.quanorio.tougu.net.NetManager;
import com.quanorio.tougu.stock.KLineData;
import com.quanorio.tougu.stock.KLineView;
import com.viewpagerindicator.TabPageIndicatorNoPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tapping the minute chart of a quote page (opened from a my-stocks row) opens the
 * landscape chart, which shows the day's minute line and, on the day K-line tab, the stored daily
 * bars, latest first, with MA5 and the index lines picked from the guide list (MACD, RSI) computed
 * from them, also on the week K-line picked after; dragging past the oldest bar loads the older
 * ones; closes that never move draw an RSI of nought.
 */
public class QuotationLandTest extends AppTestBase {

	private QuotationLandActivity land(QuotationActivity page) throws Exception {
		settle();
		page.findViewById(R.id.stockMinCharView).performClick();
		Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(QuotationLandActivity.class.getName(), intent.getComponent().getClassName());
		// the manifest holds this screen in landscape
		RuntimeEnvironment.setQualifiers("+land");
		QuotationLandActivity land = Robolectric.buildActivity(QuotationLandActivity.class, intent).setup().get();
		settle();
		return land;
	}

	private KLineView dayK(QuotationLandActivity land) throws Exception {
		((TabPageIndicatorNoPager) land.findViewById(R.id.lineindicator)).getTabView(2).performClick();
		settle();
		return (KLineView) ((ViewGroup) land.findViewById(R.id.HChartWholeLayout)).getChildAt(0);
	}

	@Test
	public void landscapeMinuteAndDayKLineWithIndexLines() throws Exception {
		QuotationLandActivity land = land(QuotationPageTest.openFromMyStocks(state(), QuotationPageTest.SIX_BARS));
		assertEquals(241, ((TgMinChart) land.findViewById(R.id.landStockMinCharView)).getMinDatas().size());
		KLineView kLine = dayK(land);
		assertEquals(6, kLine.getCount());
		// the titles show the latest bar; closes from the oldest: 10.20 9.80 9.55 9.65 9.75 9.50
		// MA5: (9.80 + 9.55 + 9.65 + 9.75 + 9.50) / 5; six bars make no MA10
		List<String> ma = QuotationPageTest.drawnTexts(kLine);
		assertTrue(ma.toString(), ma.containsAll(Arrays.asList("•MA5:9.65", "•MA10:--")));
		ListView guides = (ListView) land.findViewById(R.id.listView_guide);
		guides.performItemClick(null, 1, 1);
		// EMA12 = (2 close + 11 EMA12 before) / 13 from 10.20: 10.1385 10.0479 9.9867 9.9503 9.8810;
		// EMA26 likewise: 10.0224; DIF = -0.1413; DEA = EMA9 of DIF 0 -0.0319 -0.0765 -0.1026
		// -0.1139 -0.1413 = -0.0701; MACD = 2 (DIF - DEA) = -0.1426
		List<String> macd = QuotationPageTest.drawnTexts(kLine);
		assertTrue(macd.toString(), macd.containsAll(Arrays.asList("DIF:-0.14", "DEA:-0.07", "MACD:-0.14")));
		guides.performItemClick(null, 3, 3);
		// RSI6 = SMA6 of rises / SMA6 of moves, SMA6 = (x + 5 SMA6 before) / 6 from 0: rises 0 0 0
		// .10 .10 0 give 0.02546, moves 0 .40 .25 .10 .10 .25 give 0.12339; 100 * 0.02546 / 0.12339
		List<String> rsi = QuotationPageTest.drawnTexts(kLine);
		assertTrue(rsi.toString(), rsi.contains("RSI1:20.64"));
		// the week K-line (weeks closing 9.65, 9.50) computes the picked line again: EMA12 9.6269,
		// EMA26 9.6389, DIF -0.0120, DEA = EMA9 of DIF 0 -0.0120 = -0.0024, MACD -0.0191
		guides.performItemClick(null, 1, 1);
		((TabPageIndicatorNoPager) land.findViewById(R.id.lineindicator)).getTabView(3).performClick();
		settle();
		List<String> week = QuotationPageTest.drawnTexts(kLine);
		assertTrue(week.toString(), week.containsAll(Arrays.asList("DIF:-0.01", "MACD:-0.02")));
	}

	@Test
	public void rightsButtonsReloadTheDayBarsAdjusted() throws Exception {
		QuotationLandActivity land = land(QuotationPageTest.openFromMyStocks(state(), QuotationPageTest.SIX_BARS));
		dayK(land);
		final List<String> urls = new CopyOnWriteArrayList<String>();
		RequestQueue.RequestFinishedListener<Object> seen = request -> urls.add(request.getUrl());
		RequestQueue queue = NetManager.getRequestQueue(RuntimeEnvironment.getApplication());
		queue.addRequestFinishedListener(seen);
		try {
			land.findViewById(R.id.tv_backright).performClick();
			settle();
			land.findViewById(R.id.tv_preright).performClick();
			settle();
		} finally {
			queue.removeRequestFinishedListener(seen);
		}
		// each tap asks for the day bars again with its adjustment
		assertTrue(urls.toString(), urls.stream().anyMatch(u -> u.contains("/hq/kline/") && u.contains("ex=backward")));
		assertTrue(urls.toString(), urls.stream().anyMatch(u -> u.contains("/hq/kline/") && u.contains("ex=forward")));
	}

	@Test
	public void theTappedBookTabIsTheOneMarked() throws Exception {
		QuotationLandActivity land = land(QuotationPageTest.openFromMyStocks(state(), QuotationPageTest.SIX_BARS));
		land.findViewById(R.id.VStocksTradeMxTv).performClick();
		settle();
		assertEquals(View.VISIBLE, land.findViewById(R.id.mx_layout).getVisibility());
		assertEquals(Color.WHITE, ((ColorDrawable) land.findViewById(R.id.VStocksTradeMxTv).getBackground()).getColor());
		land.findViewById(R.id.VStocksFiveTv).performClick();
		settle();
		assertEquals(Color.WHITE, ((ColorDrawable) land.findViewById(R.id.VStocksFiveTv).getBackground()).getColor());
		assertEquals(View.GONE, land.findViewById(R.id.mx_layout).getVisibility());
	}

	@Test
	public void kdjCountsTheOldestBarOfItsWindow() throws Exception {
		KLineView kLine = dayK(land(QuotationPageTest.openFromMyStocks(state(), QuotationPageTest.SIX_BARS)));
		((ListView) kLine.getRootView().findViewById(R.id.listView_guide)).performItemClick(null, 2, 2);
		// the 9-bar window of every bar reaches the oldest, whose high 10.30 tops them all; RSV from
		// the oldest: 66.67 16.67 6.25 18.75 31.25 5.88 (newest: (9.50 - 9.45) / (10.30 - 9.45));
		// K = (RSV + 2 K before) / 3 = 22.18, D likewise from K = 34.12, J = 3K - 2D = -1.72
		List<String> kdj = QuotationPageTest.drawnTexts(kLine);
		assertTrue(kdj.toString(), kdj.containsAll(Arrays.asList("K:22.18", "D:34.12", "J:-1.72")));
	}

	@Test
	public void maLinesAboveTheBarsWidenThePriceScale() throws Exception {
		// from the oldest: 17 days closing 1, 3 closing 40, the newest 17 closing 10 (the 17 shown)
		StringBuilder days = new StringBuilder();
		LocalDate d = LocalDate.of(2024, 1, 1);
		for (int i = 0; i < 37; i++, d = d.plusDays(1)) {
			double c = i < 17 ? 1 : i < 20 ? 40 : 10;
			days.append(i > 0 ? "," : "").append("['" + d.toString().replace("-", "") + "'," + c + "," + (c + 0.5) + "," + (c - 0.5) + "," + c + ",1000]");
		}
		KLineView kLine = dayK(land(QuotationPageTest.openFromMyStocks(state(),
				"{market:'sz', code:'300776', name:'尖峰', type:'stock', days:[" + days + "]}")));
		// the scale runs from the MA20 of the oldest bar shown, (10 + 3 x 40 + 16 x 1) / 20 = 7.30,
		// up to the MA5 of the second oldest, (2 x 10 + 3 x 40) / 5 = 28.00, not the bars' 10.50
		List<String> scale = QuotationPageTest.drawnTexts(kLine);
		assertTrue(scale.toString(), scale.containsAll(Arrays.asList("28.00", "7.30")));
	}

	@Test
	public void flatClosesDrawAnRsiOfNought() throws Exception {
		KLineView kLine = dayK(land(QuotationPageTest.openFromMyStocks(state(), "{market:'sz', code:'300779', name:'平线',"
				+ " type:'stock', days:[['20240102',10,10,10,10,1000], ['20240103',10,10,10,10,1000], ['20240104',10,10,10,10,1000]]}")));
		((ListView) kLine.getRootView().findViewById(R.id.listView_guide)).performItemClick(null, 3, 3);
		// no close moves: no division by nought
		List<String> rsi = QuotationPageTest.drawnTexts(kLine);
		assertTrue(rsi.toString(), rsi.contains("RSI1:0.00"));
	}

	@Test
	public void draggingPastTheOldestBarLoadsOlderBars() throws Exception {
		StringBuilder days = new StringBuilder();
		for (LocalDate d = LocalDate.of(2023, 1, 1); d.isBefore(LocalDate.of(2023, 7, 20)); d = d.plusDays(1)) {
			days.append(days.length() > 0 ? "," : "").append("['" + d.toString().replace("-", "") + "',10,10.5,9.5,10,1000]");
		}
		KLineView kLine = dayK(land(QuotationPageTest.openFromMyStocks(state(),
				"{market:'sz', code:'300778', name:'长线', type:'stock', days:[" + days + "]}")));
		// 200 days: the newest 180 first, then the 20 before
		assertEquals(180, kLine.getCount());
		kLine.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
		kLine.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 3000, 100, 0));
		kLine.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 3000, 100, 0));
		settle();
		assertEquals(200, kLine.getCount());
		assertEquals(20230101, ((KLineData) kLine.getDatas().get(199)).getDate());
	}
}
