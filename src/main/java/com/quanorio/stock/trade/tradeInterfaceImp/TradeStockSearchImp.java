package com.quanorio.stock.trade.tradeInterfaceImp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quanorio.stock.trade.tradeInterface.TradeStockSearchInterface;
import com.quanorio.trade.base.JRJAppApplication;
import com.quanorio.trade.base.TradeStock;

import java.io.File;

/**
 * Finds a stock in the app's stock dictionary (jrjstockdic.db in the app's data folder, table
 * dicTab), as the stock search reads it; null when the dictionary has no such code.
 */
public class TradeStockSearchImp implements TradeStockSearchInterface {

	@Override
	public TradeStock getTradeStock(String stockCode, String stockName, String market) {
		File file = new File(JRJAppApplication.getInstance().getFilesDir().getParent(), "jrjstockdic.db");
		if (!file.exists()) {
			return null;
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor c = db.rawQuery("SELECT stname, sttype, marketid FROM dicTab WHERE stcode = ?", new String[] {stockCode});
			try {
				if (!c.moveToFirst()) {
					return null;
				}
				if (market != null) {
					do {
						if (market.equals(c.getString(2))) {
							break;
						}
					} while (c.moveToNext());
					if (c.isAfterLast()) {
						c.moveToFirst();
					}
				}
				TradeStock stock = new TradeStock();
				stock.setStockCode(stockCode);
				stock.setStockName(c.getString(0));
				stock.setType(c.getString(1));
				stock.setMarketID(c.getString(2));
				return stock;
			} finally {
				c.close();
			}
		} finally {
			db.close();
		}
	}
}
