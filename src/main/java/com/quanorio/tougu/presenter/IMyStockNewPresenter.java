/*
 * Talks to the my-stock service in two styles: form POSTs and GETs whose answers are parsed into
 * JSON beans, and one protobuf POST for quotes. Methods that take a list of MyStockListItem
 * flatten it into a comma-joined string before sending. Each listener captures the call's
 * arguments, so the matching hook receives them back beside the parsed result. onUserAcSuccess is
 * the only hook with a body here; a subclass that overrides it without calling super drops the
 * group sync that activation starts. The quotes request also stops the given list view's refresh,
 * on success and on failure alike.
 */
package com.quanorio.tougu.presenter;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.BaseResultWeb;
import com.quanorio.tougu.net.result.newstock.GroupListResult;
import com.quanorio.tougu.net.result.newstock.LastClosePxResult;
import com.quanorio.tougu.net.result.newstock.StockAddResult;
import com.quanorio.tougu.net.result.newstock.StockListByGroupResult;
import com.quanorio.tougu.net.result.newstock.StockProfitResult;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySummaryList;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncItem;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncList;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.stock.SyncManager;
import com.quanorio.tougu.stock.dao.MyStockCombination;
import com.quanorio.tougu.stock.dao.MyStockListItem;
import com.quanorio.tougu.views.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BasePresenter;
import unnamed.JsonRequest;
import unnamed.RequestHost;

/**
 * The user's my-stock service (hq.stocks.example/mystock/...): activating the user, the groups'
 * stocks, adding and deleting stocks, close prices, profits; and the quotes of a list of stocks
 * (/hq/summary, protobuf). Each answer comes back through the on... methods, which do nothing
 * here unless said.
 */
public class IMyStockNewPresenter extends BasePresenter {

	public static final String HOST = "http://hq.stocks.example";
	public static final String USER_ACTIVE = HOST + "/mystock/user/active";
	/**
	 * The %s templates are filled by String.format in the order of their placeholders;
	 * GROUP_STOCKS, for example, takes the userid and then the groupid.
	 */
	public static final String GROUP_LIST = HOST + "/mystock/group/list?userid=%s";
	public static final String GROUP_STOCKS = HOST + "/mystock/group/stocks?userid=%s&groupid=%s";
	public static final String STOCK_ADD = HOST + "/mystock/group/addstocks";
	public static final String STOCK_DEL = HOST + "/mystock/group/delstocks";
	public static final String LAST_CLOSE_PX = HOST + "/mystock/lastclosepx?codes=%s";
	public static final String STOCK_PROFIT = HOST + "/mystock/group/profit?userid=%s&groupid=%s";
	public static final String SUMMARY = HOST + "/hq/summary";

	public IMyStockNewPresenter(RequestHost host) {
		super(host);
	}

	/** Activates the user's my stocks on the server (its first group is made there). */
	public void userAc(final String userId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		send(new JsonRequest<BaseResultWeb>(Request.Method.POST, USER_ACTIVE, params,
				new RequestHandlerListener<BaseResultWeb>(getContext()) {
					@Override
					public void onSuccess(String id, BaseResultWeb result) {
						onUserAcSuccess(userId);
					}
				}, BaseResultWeb.class));
	}

	/** The user's groups. */
	public void groupList(final String userId) {
		send(new JsonRequest<GroupListResult>(Request.Method.GET, String.format(GROUP_LIST, userId),
				new RequestHandlerListener<GroupListResult>(getContext()) {
					@Override
					public void onSuccess(String id, GroupListResult result) {
						// This call always passes 0 as defaultUserGroupId.
						onGroupListSuccess(userId, 0, result);
					}

					@Override
					public void onFailure(String url, int code, String msg, Object parsed) {
						// Only the code reaches onGroupListFail; the message is dropped and no
						// toast is shown.
						onGroupListFail(userId, code);
					}
				}, GroupListResult.class));
	}

	/** The stocks of one group. */
	public void groupStockList(final String userId, final String groupId, final boolean ignoreTime) {
		send(new JsonRequest<StockListByGroupResult>(Request.Method.GET, String.format(GROUP_STOCKS, userId, groupId),
				new RequestHandlerListener<StockListByGroupResult>(getContext()) {
					@Override
					public void onSuccess(String id, StockListByGroupResult result) {
						// ignoreTime is handed on unchanged as the hook's last argument,
						// onlySyncList.
						onGroupStockListSuccess(userId, groupId, result, ignoreTime);
					}

					@Override
					public void onFailure(String url, int code, String msg, Object parsed) {
						onGroupStockListFail(userId, groupId);
					}
				}, StockListByGroupResult.class));
	}

	/** Adds the stocks to the group; flag is handed back as it came. */
	public void addToMystock(final String userId, final List<MyStockListItem> stocks, final String groupId, final boolean flag) {
		StringBuilder ids = new StringBuilder();
		for (MyStockListItem stock : stocks) {
			// Joins the stock ids with commas, with no leading or trailing one: items "sh600000"
			// and "sz000001" give "sh600000,sz000001". An empty list gives "", and the request is
			// still sent.
			ids.append(ids.length() > 0 ? "," : "").append(stock.getStockid());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("groupid", groupId);
		params.put("stockids", ids.toString());
		// Only the first stock's sourceTitle is sent, and only when it is non-null. The size check
		// keeps get(0) from throwing on an empty list.
		if (stocks.size() > 0 && stocks.get(0).getSourceTitle() != null) {
			params.put("sourceTitle", stocks.get(0).getSourceTitle());
		}
		send(new JsonRequest<StockAddResult>(Request.Method.POST, STOCK_ADD, params,
				new RequestHandlerListener<StockAddResult>(getContext()) {
					@Override
					public void onSuccess(String id, StockAddResult result) {
						onAddMyStockSuccess(userId, stocks, groupId, result, flag);
					}

					@Override
					public void onFailure(String url, int code, String msg, Object parsed) {
						// A failure that carries no message shows nothing.
						if (msg != null) {
							showToast(msg);
						}
					}
				}, StockAddResult.class));
	}

	/** Deletes the stocks (each from its group). */
	public void delFromMystock(final String userId, final List<MyStockListItem> stocks) {
		StringBuilder ids = new StringBuilder();
		for (MyStockListItem stock : stocks) {
			// Each entry is groupid:stockid, so one request can remove stocks from different
			// groups. For example, group 3's "sh600000" and group 5's "sz000001" give
			// "3:sh600000,5:sz000001".
			ids.append(ids.length() > 0 ? "," : "").append(stock.getGroupid()).append(":").append(stock.getStockid());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("stocks", ids.toString());
		send(new JsonRequest<BaseResultWeb>(Request.Method.POST, STOCK_DEL, params,
				new RequestHandlerListener<BaseResultWeb>(getContext()) {
					@Override
					public void onSuccess(String id, BaseResultWeb result) {
						onDelMyStockSuccess(userId, stocks, result);
					}
				}, BaseResultWeb.class));
	}

	/** The quotes of the stocks; the list view's refresh stops when they come. */
	public void requestSecuritySummaryList(RequestHost view, Context context, List<MyStockListItem> stocks,
			final XListView listView, long groupId) {
		HqInterface$SecuritySyncList.Builder list = HqInterface$SecuritySyncList.newBuilder();
		for (MyStockListItem stock : stocks) {
			String stockId = stock.getStockid();
			// Ids carry a two-letter market prefix. An id starting with "sz" goes as SZ and any
			// other goes as SH, and the code sent is the id from its third character on, so
			// "sz000001" becomes SZ with "000001". An id shorter than two characters makes
			// substring throw before anything is sent.
			list.addSecuritySyncItem(HqInterface$SecuritySyncItem.newBuilder()
					.setMarketType(stockId.startsWith("sz") ? HqInterface$MarketType.SZ : HqInterface$MarketType.SH)
					.setSecurityCode(stockId.substring(2)));
		}
		// The built list is serialised to protobuf bytes and posted as the body. The listener uses
		// the caller's context instead of getContext().
		send(new StreamRequest<byte[]>(StreamRequest.METHOD_POST_PROTOBUF, SUMMARY, list.build().toByteArray(),
				new RequestHandlerListener<byte[]>(context) {
					@Override
					public void onSuccess(String id, byte[] bytes) {
						if (listView != null) {
							// The refresh stops before parsing, so even an answer that cannot be
							// read ends the list view's refresh.
							listView.stopRefresh();
						}
						try {
							HqInterface$HqPackage pack = HqInterface$HqPackage.parseFrom(bytes);
							// The hook fires only for NoError with a summary list present; any
							// other answer, or an exception while parsing, leaves it uncalled.
							if (pack.getRetCode() == HqInterface$RetCode.NoError && pack.hasSecuritySummaryList()) {
								onSecuritySummaryListSuccess(pack.getSecuritySummaryList());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String url, int code, String msg, Object parsed) {
						if (listView != null) {
							listView.stopRefresh();
						}
					}
				}));
	}

	/** The close prices 5 and 20 sessions ago of the stocks. */
	public void stockLastClosePx(List<MyStockListItem> stocks, XListView listView, long groupId) {
		// Null or empty input sends nothing, so onStockLastClosePxSuccess is not called either.
		if (stocks == null || stocks.isEmpty()) {
			return;
		}
		StringBuilder ids = new StringBuilder();
		for (MyStockListItem stock : stocks) {
			ids.append(ids.length() > 0 ? "," : "").append(stock.getStockid());
		}
		// The StringBuilder fills %s through its toString, giving codes=id1,id2.
		send(new JsonRequest<LastClosePxResult>(Request.Method.GET, String.format(LAST_CLOSE_PX, ids),
				new RequestHandlerListener<LastClosePxResult>(getContext()) {
					@Override
					public void onSuccess(String id, LastClosePxResult result) {
						onStockLastClosePxSuccess(result);
					}
				}, LastClosePxResult.class));
	}

	/** The profit of each stock of the group since it was added. */
	public void getStockProfit(MyStockCombination group, XListView listView, long groupId) {
		// A null group sends nothing; otherwise the group's own userid and groupid fill the URL.
		if (group == null) {
			return;
		}
		send(new JsonRequest<StockProfitResult>(Request.Method.GET,
				String.format(STOCK_PROFIT, group.getUserid(), group.getGroupid()),
				new RequestHandlerListener<StockProfitResult>(getContext()) {
					@Override
					public void onSuccess(String id, StockProfitResult result) {
						onStockProfitSuccess(result);
					}
				}, StockProfitResult.class));
	}

	/** The user is active: the groups are synced. */
	public void onUserAcSuccess(String userId) {
		SyncManager.syncGroups(userId, true);
	}

	public void onGroupListSuccess(String userId, int defaultUserGroupId, GroupListResult groupListResult) {
	}

	public void onGroupListFail(String userId, int code) {
	}

	public void onGroupStockListSuccess(String userId, String groupId, StockListByGroupResult groupStockList, boolean onlySyncList) {
	}

	public void onGroupStockListFail(String userId, String groupId) {
	}

	public void onAddMyStockSuccess(String userId, List<MyStockListItem> stockList, String groupId, StockAddResult result, boolean sync) {
	}

	public void onDelMyStockSuccess(String userId, List<MyStockListItem> itemList, BaseResultWeb result) {
	}

	public void onSecuritySummaryListSuccess(HqInterface$SecuritySummaryList result) {
	}

	public void onStockLastClosePxSuccess(LastClosePxResult result) {
	}

	public void onStockProfitSuccess(StockProfitResult result) {
	}
}
