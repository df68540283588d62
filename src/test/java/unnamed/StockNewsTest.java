package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.StockNoticeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A stock's news and announcements in the quote page's info tabs: pages of 10 from the server,
 * the next page on a pull-up, an item's text on its own screen; a stock without announcements
 * shows the empty view.
 */
public class StockNewsTest extends AppTestBase {

	private <F extends BaseListFragment> F show(F fragment, String code, String name) {
		Bundle args = new Bundle();
		args.putString("stockCode", code);
		args.putString("stockName", name);
		args.putString("stockType", "s");
		fragment.setArguments(args);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return fragment;
	}

	@Test
	public void newsPagesAndOpens() throws Exception {
		final NewsListFragment news = show(new NewsListFragment(), "600519", "贵州茅台");
		assertTrue(waitFor(() -> news.mNewsList.size() == 10));
		assertEquals("贵州茅台：一季度营收同比增长", news.mNewsList.get(0).getTitle());
		news.onLoadMore();
		assertTrue(waitFor(() -> news.mNewsList.size() == 12));
		assertTrue(!news.isHasMore());

		View row = news.mAdapter.getView(1, null, news.mList);
		row.performClick();
		Intent intent = shadowOf(news.getActivity()).getNextStartedActivity();
		assertEquals(StockNoticeActivity.class.getName(), intent.getComponent().getClassName());
		final StockNoticeActivity text = Robolectric.buildActivity(StockNoticeActivity.class, intent).setup().get();
		final TextView content = (TextView) text.findViewById(R.id.notice_content);
		assertTrue(waitFor(() -> content.getText().length() > 0));
		assertEquals("贵州茅台召开年度股东大会。", content.getText().toString());
		assertEquals("新闻", text.titleCenter.getText().toString());
	}

	@Test
	public void noAnnouncementsShowsTheEmptyView() throws Exception {
		final NoticeListFragment notices = show(new NoticeListFragment(), "000858", "五粮液");
		assertTrue(waitFor(() -> notices.mList.getVisibility() == View.GONE));
		TextView empty = (TextView) notices.getView().findViewById(R.id.empty_txt);
		assertEquals("暂无该股票公告数据", empty.getText().toString());
	}
}
