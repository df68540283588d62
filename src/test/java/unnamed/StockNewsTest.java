package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.MainActivity;
import com.quanorio.tougu.activity.StockNoticeActivity;
import com.quanorio.tougu.activity.quotation.QuotationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * A stock's news and announcements in the quote page's info tabs: pages of 10 from the server,
 * the next page on a pull-up, an item's text on its own screen; a stock without announcements
 * shows the empty view.
 */
public class StockNewsTest extends AppTestBase {

	/** The info tab of the class on the quote page of the stock, opened from the main screen. */
	private <F extends Fragment> F infoTab(String code, Class<F> type) throws Exception {
		QuotationActivity page = MyStocksTabTest.quotePage(Robolectric.buildActivity(MainActivity.class).setup().get(), code);
		settle();
		List<Fragment> all = new ArrayList<Fragment>(page.getSupportFragmentManager().getFragments());
		for (int i = 0; i < all.size(); i++) {
			if (type.isInstance(all.get(i))) {
				return type.cast(all.get(i));
			}
			all.addAll(all.get(i).getChildFragmentManager().getFragments());
		}
		return null;
	}

	@Test
	public void newsPagesAndOpens() throws Exception {
		final NewsListFragment news = infoTab("600519", NewsListFragment.class);
		news.setUserVisibleHint(true);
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
		assertEquals("贵州茅台", text.titleCenter2.getText().toString());
	}

	@Test
	public void noAnnouncementsShowsTheEmptyView() throws Exception {
		final NoticeListFragment notices = infoTab("000858", NoticeListFragment.class);
		notices.setUserVisibleHint(true);
		assertTrue(waitFor(() -> notices.mList.getVisibility() == View.GONE));
		TextView empty = (TextView) notices.getView().findViewById(R.id.empty_txt);
		assertEquals("暂无该股票公告数据", empty.getText().toString());
	}
}
