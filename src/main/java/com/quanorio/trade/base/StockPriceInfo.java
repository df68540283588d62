package com.quanorio.trade.base;

/**
 * The five-level book of a stock with its limits and prices, as the trade screens show it, and
 * the quote page's figures of it as shown (texts and colours).
 */
public class StockPriceInfo {

	public double m_fBuyPrice1, m_fBuyPrice2, m_fBuyPrice3, m_fBuyPrice4, m_fBuyPrice5;
	public long m_fBuyVol1, m_fBuyVol2, m_fBuyVol3, m_fBuyVol4, m_fBuyVol5;
	public double m_fSellPrice1, m_fSellPrice2, m_fSellPrice3, m_fSellPrice4, m_fSellPrice5;
	public long m_fSellVol1, m_fSellVol2, m_fSellVol3, m_fSellVol4, m_fSellVol5;
	public double m_dPreClosePrice;
	public String m_fHighPrice;
	public String m_fLowPrice;
	public String m_fCurPrice;

	public int DecimalNum;
	public String m_nStockId;
	public String m_refreshTime;
	public String m_fRangePercent, m_fDifferRange, m_StrPreClosePrice, m_fOpenPrice;
	public int colorCP, colorHP, colorLP, colorOP;
	public String m_fNeiPan, m_fWaiPan, m_fHuanShou, m_fZhenFu, m_fVol, m_fAmount;
	public String m_fShiYingLv, m_fTotalValue, m_fFlowTotalValue;
	public float mWeiBi, mLiangBi;
	public String mMgsy, mZgb, mLtg;
	public int m_incNum, m_HorNum, m_decNum;
	public String m_discountRadio, m_hardenPrice, m_dropstopPrice, m_netValue, m_totalNetValue;
}
