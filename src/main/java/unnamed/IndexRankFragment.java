/*
 * Fetches one ranking for an index page and shows it as plain text rows. The adapter wraps the
 * rows list itself, so every update clears or adds to rows and then calls notifyDataSetChanged.
 * load reads the ranking type and market from the fragment's arguments, sends a stream request
 * and, on success, hands the parsed rank list to fill. The arguments must be in place before
 * onCreateView, either through setArguments or through initCf; without a "type" argument nothing
 * is requested and the list stays empty.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.fragments.quotation.AbstractQuotationFragment;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$InduSecuritySummary;
import com.quanorio.tougu.net.result.tougu.HqInterface$RankList;
import com.quanorio.tougu.net.volley.StreamRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An index page's ranking tab: the stocks of the index's market (arguments stockMarket "cn.sh" or
 * "cn.sz") by type "inc" (rising most), "slide" (falling most) or "turnover", from
 * /rank/detail; each row is name, code, price and change.
 */
public class IndexRankFragment extends BaseFragment {

	private ArrayAdapter<String> adapter;
	private final List<String> rows = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ListView list = new ListView(getContext());
		adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		setContent(list);
		hideTitle();
		load();
		return view;
	}

	private void load() {
		Bundle args = getArguments();
		if (args != null && args.getString("type") != null) {
			final String type = args.getString("type");
			// String.valueOf turns a missing market into the text "null"; for "cn.sz" the path
			// segment becomes "sz".
			String market = String.valueOf(args.getString(AbstractQuotationFragment.FIELD_MARKET)).replace("cn.", "");
			// Only "slide" asks for ascending order; "inc", "turnover" and any other type ask for
			// descending.
			String url = String.format("http://quotes.example/rank/detail/%s/%s?order=%s", type, market,
					type.equals("slide") ? "asc" : "desc");
			// The request body is a RankList built with no fields set, and the answer is read as
			// an HqPackage whose rank list holds the separate rankings.
			send(new StreamRequest(9, url, HqInterface$RankList.newBuilder().build().toByteArray(),
					new RequestHandlerListener<byte[]>(getContext()) {
						@Override
						public void onSuccess(String id, byte[] response) {
							try {
								fill(type, HqInterface$HqPackage.parseFrom(response).getRankList());
							} catch (IOException e) {
								// A body that fails to parse is only printed, so the rows already
								// on screen stay as they were.
								e.printStackTrace();
							}
						}
					}));
		}
	}

	private void fill(String type, HqInterface$RankList rankList) {
		// Any type other than "inc" or "slide" reads the turnover ranking.
		List<HqInterface$InduSecuritySummary> items = type.equals("inc") ? rankList.getIncRank().getItemList()
				: type.equals("slide") ? rankList.getSlideRank().getItemList() : rankList.getTurnoverRank().getItemList();
		// Clearing first keeps a reload from appending to the rows of the previous answer.
		rows.clear();
		for (HqInterface$InduSecuritySummary item : items) {
			// The last column is the turnover ratio for "turnover" and the change ratio for the
			// other types, both with two decimals and a "%" sign.
			float value = type.equals("turnover") ? item.getPxTurnoverRadio() : item.getPxIncRadio();
			rows.add(item.getSecurityName() + "  " + item.getSecurityCode() + "  "
					+ StockUtils.PriceDoubleToString(item.getLastPx(), 2) + "  "
					+ StockUtils.PriceDoubleToString(value, 2) + "%");
		}
		adapter.notifyDataSetChanged();
	}

	/** 旧版指数页（MinChartActivityNew）的成份股页：参数取自宿主页面的股票，类型由页面的适配器放入 */
	public void initCf(Activity activity) {
		Bundle args = activity.getIntent().getExtras();
		// A copy of the extras is used, so later changes to the arguments leave the activity's
		// intent alone; with no extras the arguments are an empty Bundle and load sends nothing.
		setArguments(args == null ? new Bundle() : new Bundle(args));
	}

	/** 刷新：重新取排行 */
	public void setNoticeAdapter() {
		// The adapter exists only after onCreateView, so a refresh before then does nothing; view
		// creation runs load on its own.
		if (adapter != null) {
			rows.clear();
			adapter.notifyDataSetChanged();
			load();
		}
	}
}
