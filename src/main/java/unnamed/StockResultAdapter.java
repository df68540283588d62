/*
 * Drives a list of StockInfo rows with two view types, decides for each row whether to show the
 * added mark or the add button, and performs the add. The add branches three ways. A logged-out
 * user writes straight to the local store. A logged-in user with exactly one group gets a server
 * add, and its success is mirrored into the local store. Everyone else goes to the group chooser.
 * setActivity and setNetCallBack must be called before a logged-in add, because those branches
 * dereference them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.quanorio.tougu.R;
import com.quanorio.tougu.module.optionalstock.activity.OptionalStockGroupActivity;
import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.newstock.StockAddResult;
import com.quanorio.tougu.net.result.newstock.StockListByGroupResult;
import com.quanorio.tougu.presenter.IMyStockNewPresenter;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.stock.local.LocalStockManagePresent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The rows of the stock search: name and code, and on the add page (type 0) the stock's state in
 * my stocks: "added", or a "+" that adds it to the current group (a logged-in user's request is
 * handed to the page to send; with several groups the group page picks one; logged out, the local
 * list takes it). The history's last row ("clearHis") clears the history.
 */
public class StockResultAdapter extends BaseAdapter {

	/**
	 * The adapter never sends requests itself; the add request reaches the hosting page through
	 * this callback.
	 */
	public interface StockResultAdapterNetCallBack {
		void requestNet(Request request);
	}

	private final Context context;
	private Activity activity;
	/**
	 * 0 means the add page; any other value hides both add controls on every row.
	 */
	private int type;
	private boolean isSearchResult;
	/**
	 * Starts empty so that getCount works before setStockRecoder is called. It must not be set to
	 * null, because getCount reads its size.
	 */
	private Vector<StockInfo> stockRecoder = new Vector<StockInfo>();
	private StockResultAdapterNetCallBack netCallBack;

	public StockResultAdapter(Context context) {
		this.context = context;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIsSearchResult(boolean isSearchResult) {
		this.isSearchResult = isSearchResult;
	}

	/** Unused: each row asks the local store whether its stock is mine (added here or on the group page). */
	public void setMyStocks(Vector<StockInfo> myStocks) {
	}

	/**
	 * The vector is kept by reference, so call notifyDataSetChanged after changing it.
	 */
	public void setStockRecoder(Vector<StockInfo> stockRecoder) {
		this.stockRecoder = stockRecoder;
	}

	public void setNetCallBack(StockResultAdapterNetCallBack netCallBack) {
		this.netCallBack = netCallBack;
	}

	@Override
	public int getCount() {
		return stockRecoder.size();
	}

	@Override
	public StockInfo getItem(int position) {
		return stockRecoder.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Two view types keep the clear-history row from being recycled into a stock row, and the
	 * other way round.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The clear-history row is a marker StockInfo whose stid is "clearHis". Any other stid,
		// including null, is a stock row.
		return "clearHis".equals(getItem(position).getStid()) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final StockInfo stock = getItem(position);
		if (getItemViewType(position) == 1) {
			// The clear-history row has nothing to bind, so a recycled one is returned as it is.
			return convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.item_search_clear_his, parent, false);
		}
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_list_querystock, parent, false);
		((TextView) row.findViewById(R.id.item_text)).setText(stock.getStockName());
		((TextView) row.findViewById(R.id.item_text_code)).setText(stock.getStockCode());
		View added = row.findViewById(R.id.item_textplus);
		View add = row.findViewById(R.id.item_imageplus);
		// A null type is read as empty, which hides the add controls.
		String kind = stock.getType() == null ? "" : stock.getType();
		// Only stocks ("s…") and indexes ("i…") can be added. For example, type "f" on the add
		// page shows neither control.
		if (type != 0 || !(kind.startsWith("s") || kind.startsWith("i"))) {
			added.setVisibility(View.GONE);
			add.setVisibility(View.GONE);
		} else if (isMyStock(stock)) {
			added.setVisibility(View.VISIBLE);
			add.setVisibility(View.GONE);
		} else {
			added.setVisibility(View.GONE);
			add.setVisibility(View.VISIBLE);
			// A new listener on each bind captures this row's stock, so a recycled view never adds
			// the stock it showed before.
			add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addToMyStock(stock);
				}
			});
		}
		return row;
	}

	private boolean isMyStock(StockInfo stock) {
		// The stock is matched by stid in the local store, under the current user id.
		return LocalStockManagePresent.getDefault().isMyLocalStock(UserManager.getInstance().getUserId(), stock.getStid());
	}

	private void addToMyStock(StockInfo stock) {
		final LocalStockManagePresent store = LocalStockManagePresent.getDefault();
		final String userId = UserManager.getInstance().getUserId();
		// Logged-out branch: the stock goes only into the local list, under group id 0.
		if (!UserManager.getInstance().isLogin()) {
			// The limit is checked before adding. If the maximum were 20 and 20 were present, the
			// toast shows and nothing is added.
			if (store.getCurrentGroupStockCount() >= store.getMaxStockCountPerGroup()) {
				Toast.makeText(context, R.string.self_stock_full, Toast.LENGTH_SHORT).show();
				return;
			}
			MyStockListItem item = new MyStockListItem(userId, 0L, stock.getStid());
			item.setRefreshData(stock.getStockCode(), stock.getStockName(), stock.getMarketID(), stock.getType());
			// The success feedback runs only if the local store accepted the item.
			if (store.addStockToLocal(item)) {
				added(0L);
			}
			return;
		}
		MyStockCombination group = store.getCurrentLocalGroup(userId);
		// With no current group, or with a group count other than one, the group page decides. It
		// receives a one-item list tagged with the search source title.
		if (group == null || store.getLocalGroupCount(userId) != 1) {
			StockListByGroupResult.StockItem item = new StockListByGroupResult.StockItem();
			item.setUserid(userId);
			item.setStockid(stock.getStid());
			item.setStockCode(stock.getStockCode());
			item.setStockName(stock.getStockName());
			item.setMrkt(stock.getMarketID());
			item.setStockType(stock.getType());
			item.setSourceTitle("搜索");
			ArrayList<StockListByGroupResult.StockItem> items = new ArrayList<StockListByGroupResult.StockItem>();
			items.add(item);
			OptionalStockGroupActivity.gotoStockGroupActivity(activity, 1, items, false);
			return;
		}
		final long groupId = group.getGroupid();
		// The local item is built before the request, so the success callback can fill in the
		// server's id and then store it.
		final MyStockListItem item = new MyStockListItem(userId, groupId, stock.getStid());
		item.setRefreshData(stock.getStockCode(), stock.getStockName(), stock.getMarketID(), stock.getType());
		item.setSourceTitle("搜索");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("groupid", String.valueOf(groupId));
		params.put("stockids", stock.getStid());
		params.put("sourceTitle", "搜索");
		// The request travels through the page's callback, which must have been set for logged-in
		// adds.
		netCallBack.requestNet(new JsonRequest<StockAddResult>(Request.Method.POST, IMyStockNewPresenter.STOCK_ADD, params,
				new RequestHandlerListener<StockAddResult>(context) {
					@Override
					public void onSuccess(String id, StockAddResult result) {
						// Only the first returned record's id is used, since one stid was sent. An
						// empty data list stores nothing locally and shows nothing.
						if (result.getData() != null && result.getData().size() > 0) {
							item.setId(result.getData().get(0).getMystockid());
							store.addStockToLocal(item);
							added(groupId);
						}
					}

					@Override
					public void onFailure(String id, int code, String msg, Object parsed) {
						// A failure without a message stays silent.
						if (msg != null) {
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						}
					}
				}, StockAddResult.class));
	}

	/** The stock went into the group: the rows, the pages showing my stocks and the group follow. */
	private void added(long groupId) {
		// Rebinding the rows turns this stock's plus into the added mark.
		notifyDataSetChanged();
		Toast.makeText(context, R.string.tip_check_self_stock_success, Toast.LENGTH_SHORT).show();
		context.sendBroadcast(new Intent("SELF_STOCK_CHANGED"));
		// The group id is 0 for a logged-out local add, and the server group's id otherwise.
		context.sendBroadcast(new Intent("stock_add").putExtra("id", groupId));
	}
}
