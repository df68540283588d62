package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.quanorio.tougu.AppTestBase;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.SearchCongenialResultActivity;
import com.quanorio.tougu.fragments.base.XListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The search's opinion and question tabs (the search result screen with type "view" or "ques"):
 * the server's opinions and answered questions that hold the keyword.
 */
public class SearchTabsTest extends AppTestBase {

	private static android.widget.ListAdapter rows(XListFragment list) {
		return ((HeaderViewListAdapter) list.mList.getAdapter()).getWrappedAdapter();
	}

	private Fragment show(String type, String keyword) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCongenialResultActivity.class)
				.putExtra("BINDLE_PARAM_TYPE", type).putExtra("BINDLE_PARAM_KEYWORD", keyword);
		SearchCongenialResultActivity activity = Robolectric.buildActivity(SearchCongenialResultActivity.class, intent)
				.setup().get();
		idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.search_result);
	}

	@Test
	public void opinionsAndQuestionsHoldingTheKeyword() throws Exception {
		final OpinionSearchFragment opinions = (OpinionSearchFragment) show("view", "茅台");
		assertTrue(waitFor(() -> rows(opinions).getCount() == 1));
		TextView title = (TextView) rows(opinions).getView(0, null, opinions.mList).findViewById(R.id.tv_title);
		assertEquals("白酒板块的中长期逻辑", title.getText().toString());

		final QuestionSearchFragment questions = (QuestionSearchFragment) show("ques", "银行");
		assertTrue(waitFor(() -> rows(questions).getCount() == 1));
		TextView ask = (TextView) rows(questions).getView(0, null, questions.mList).findViewById(R.id.question);
		assertEquals("招商银行后市怎么看？", ask.getText().toString());
	}
}
