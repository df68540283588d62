/*
 * Shows a stock's adviser opinions in a plain list built in code and set as the fragment's
 * content. The request is sent once from onCreateView, only when arguments are present. Each
 * answer replaces all the rows and refreshes the adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.fragments.quotation.AbstractQuotationFragment;
import com.quanorio.tougu.net.result.tougu.StockOpinionListBean;
import com.quanorio.tougu.presenter.IMinChartPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 投顾动态：投顾对这只股票（参数 stockCode）发表的观点，最新的在前，每行为标题、投顾与时间。
 */
public class AdvisorDynamicFragment extends BaseFragment {

	private ArrayAdapter<String> adapter;
	private final List<String> rows = new ArrayList<String>();

	/**
	 * Created as the field initialiser runs, before onCreateView. onStockOpinion uses adapter,
	 * which is already set because the request is sent only after the adapter exists.
	 */
	private IMinChartPresenter presenter = new IMinChartPresenter(this) {
		@Override
		public void onStockOpinion(List<StockOpinionListBean.StockOpinionItem> result) {
			// Clearing first makes each answer replace the rows. The adapter holds this same list,
			// so notifying it is enough.
			rows.clear();
			for (StockOpinionListBean.StockOpinionItem item : result) {
				rows.add(item.getTitle() + "\n" + item.getUserName() + "  " + item.getCtime());
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base view is what gets returned; the list appears only through setContent.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ListView list = new ListView(getContext());
		adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		setContent(list);
		hideTitle();
		Bundle args = getArguments();
		if (args != null) {
			// Without arguments nothing is requested and the list stays empty.
			presenter.requestStockOpinion(args.getString(AbstractQuotationFragment.FIELD_CODE), "", 0);
		}
		return view;
	}
}
