package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.base.BaseFragment;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.views.xlistview.XListView;

/**
 * A paged list of one stock's items (the quote page's info tabs): the stock comes through
 * setStockCode or in the arguments (stockCode, stockName, stockType); a pull or the first showing
 * asks the subclass for the page's request, whose own listener fills the list; the base then ends
 * the list's indicators and calls onReceive.
 */
public abstract class BaseListFragment extends BaseFragment implements XListView.IXListViewListener {

	public XListView mList;
	protected int mCurPage = 0;
	protected boolean mIsRefresh = false;
	protected boolean mIsRequesting = false;
	protected boolean mHasMore = true;
	protected String mStockCode;
	protected String mStockName;
	protected String m_StockType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			mStockCode = args.getString("stockCode", mStockCode);
			mStockName = args.getString("stockName", mStockName);
			m_StockType = args.getString("stockType", m_StockType);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		hideTitle();
		setContent(R.layout.fragment_base_list);
		mList = (XListView) view.findViewById(R.id.xlistview);
		mList.setXListViewListener(this);
		init(view);
		return view;
	}

	/**
	 * Sets up the list (adapter, listeners) once its view is found.
	 */
	public void init(View rootView) {
	}

	public abstract void reLoadData();

	public abstract boolean isHasMore();

	protected abstract <T> Request<T> getRequest();

	protected abstract void onRefreshPrepear();

	protected abstract void onLoadMorePrepear();

	/**
	 * Called after each answer (isSuccess false on a failure), once the request's own listener
	 * has run.
	 */
	protected void onReceive(boolean isSuccess, String url, Object response) {
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		onRefresh();
	}

	@Override
	public void onRefresh() {
		mIsRefresh = true;
		mHasMore = true;
		onRefreshPrepear();
		load();
	}

	@Override
	public void onLoadMore() {
		onLoadMorePrepear();
		load();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void load() {
		Request request = getRequest();
		if (request == null) {
			mList.stopRefresh();
			mList.stopLoadMore();
			return;
		}
		final RequestHandlerListener inner = request.getListener();
		request.setListener(new RequestHandlerListener<Object>(getContext()) {
			@Override
			public void onStart(Request request) {
				inner.onStart(request);
			}

			@Override
			public void onSuccess(String id, Object result) {
				inner.onSuccess(id, result);
				onReceive(true, id, result);
			}

			@Override
			public void onFailure(String url, int code, String msg, Object obj) {
				inner.onFailure(url, code, msg, obj);
				onReceive(false, url, obj);
			}

			@Override
			public void onEnd(Request request) {
				inner.onEnd(request);
				mList.stopRefresh();
				mList.stopLoadMore();
			}
		});
		send(request);
	}
}
