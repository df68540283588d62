package com.quanorio.modular.dataRequest;

import com.quanorio.modular.data.DataType.StockCode;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites-sync request of the quote socket protocol: the stocks to sync and the request's
 * length, set once they are added.
 */
public class JsonFavoriteBody extends CommonBody {

	private final List<StockCode> stocks = new ArrayList<StockCode>();
	private int reqLength;

	public void addToStocks(StockCode stock) {
		stocks.add(stock);
	}

	public void initReqLength() {
		reqLength = stocks.size();
	}
}
