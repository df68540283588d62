package com.quanorio.tougu.stock;

import com.quanorio.tougu.stock.dao.MyStockListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The stocks kept while logged out, handed over at login or registration; the watch list merges
 * them into the user's current group once.
 */
public class SyncOldUser {

	public static List<MyStockListItem> gStockCodeAll = new ArrayList<MyStockListItem>();
}
