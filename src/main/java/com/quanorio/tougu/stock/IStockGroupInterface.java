/*
 * Callbacks for screens of a user's stock groups. Through them the presenters report the group
 * list, a group's stocks, added stocks, security summaries, last close prices, stock and group
 * profit, and group updates.
 */
package com.quanorio.tougu.stock;

import com.quanorio.tougu.net.result.BaseResultWeb;
import com.quanorio.tougu.net.result.newstock.GroupListResult;
import com.quanorio.tougu.net.result.newstock.GroupProfitResult;
import com.quanorio.tougu.net.result.newstock.LastClosePxResult;
import com.quanorio.tougu.net.result.newstock.StockAddResult;
import com.quanorio.tougu.net.result.newstock.StockListByGroupResult;
import com.quanorio.tougu.net.result.newstock.StockProfitResult;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecuritySummaryList;
import com.quanorio.tougu.stock.dao.MyStockListItem;

import java.util.List;

/**
 * What a screen of the user's stock groups hears from the my-stock presenters.
 */
public interface IStockGroupInterface {

	void groupListSuccess(String userId, GroupListResult result);

	/**
	 * The failure gets only the error code, so a screen that wants to show a message has to build
	 * its own.
	 */
	void groupListFail(String userId, int errorCode);

	void groupStockListSuccess(String userId, String groupId, StockListByGroupResult result, boolean isNeedRefresh);

	/**
	 * Unlike groupListFail, this failure carries no error code.
	 */
	void groupStockListFail(String userId, String groupId);

	void addMyStockSuccess(String userId, List<MyStockListItem> stocks, String groupId, StockAddResult result, boolean isAdd);

	void securitySummaryListSuccess(HqInterface$SecuritySummaryList result);

	void stockLastClosePxSuccess(LastClosePxResult result);

	void stockProfitSuccess(StockProfitResult result);

	void groupProfitSuccess(String userId, String groupId, GroupProfitResult result);

	/**
	 * Takes no arguments, so unlike groupProfitSuccess it carries no ids and no result.
	 */
	void groupProfitEnd();

	void groupUpdateSuccess(String userId, String groupId, int groupVisId, BaseResultWeb result);
}
