/*
 * Builds a protobuf list of stocks, posts it to the quote server's summary endpoint and passes the
 * returned summaries to a JgStockAdapter. Each stock is sent as a market plus a code. The reply
 * arrives as raw bytes and is parsed here, and only a NoError package that carries a summary list
 * reaches the adapter.
 */
package unnamed;

import android.content.Context;

import com.quanorio.tougu.fragments.JgStockAdapter;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.tougu.HqInterface$HqPackage;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncItem;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySyncList;
import com.quanorio.tougu.net.volley.StreamRequest;
import com.quanorio.tougu.presenter.IMyStockNewPresenter;

import java.util.List;

/**
 * Asks the quote server for the latest prices of a list of stocks and hands them to the
 * featured-stocks row.
 */
public class StockQuery extends BasePresenter {

	public StockQuery(Context context, RequestHost host) {
		super(host);
	}

	public void requestSecuritySummaryList(final JgStockAdapter adapter, List<StockInfo> stocks) {
		HqInterface$SecuritySyncList.Builder list = HqInterface$SecuritySyncList.newBuilder();
		for (StockInfo stock : stocks) {
			// Any market other than exactly "cn.sz", including null, is sent as SH. So a stock
			// with a missing market is asked for on the Shanghai side.
			list.addSecuritySyncItem(HqInterface$SecuritySyncItem.newBuilder()
					.setMarketType("cn.sz".equals(stock.getMarketID()) ? HqInterface$MarketType.SZ : HqInterface$MarketType.SH)
					.setSecurityCode(stock.getStockCode()));
		}
		send(new StreamRequest<byte[]>(StreamRequest.METHOD_POST_PROTOBUF, IMyStockNewPresenter.SUMMARY, list.build().toByteArray(),
				new RequestHandlerListener<byte[]>(getContext()) {
					@Override
					public void onSuccess(String id, byte[] bytes) {
						try {
							HqInterface$HqPackage pack = HqInterface$HqPackage.parseFrom(bytes);
							// A reply with another code, or without a summary list, leaves the
							// adapter unchanged, and nothing is shown to the user.
							if (pack.getRetCode() == HqInterface$RetCode.NoError && pack.hasSecuritySummaryList()) {
								adapter.setSummaries(pack.getSecuritySummaryList().getSummaryList());
							}
						} catch (Exception e) {
							// Parse errors and any exception thrown by the adapter are only
							// logged, so a bad reply cannot escape the callback.
							AppLogger.error("StockQuery", e.toString());
						}
					}
				}));
	}
}
