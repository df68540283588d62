package com.quanorio.trade.base;

/**
 * The five-level book of a stock with its limits and prices, as the trade screens show it.
 */
public class StockPriceInfo {

	public float m_fBuyPrice1, m_fBuyPrice2, m_fBuyPrice3, m_fBuyPrice4, m_fBuyPrice5;
	public long m_fBuyVol1, m_fBuyVol2, m_fBuyVol3, m_fBuyVol4, m_fBuyVol5;
	public float m_fSellPrice1, m_fSellPrice2, m_fSellPrice3, m_fSellPrice4, m_fSellPrice5;
	public long m_fSellVol1, m_fSellVol2, m_fSellVol3, m_fSellVol4, m_fSellVol5;
	public double m_dPreClosePrice;
	public String m_fHighPrice;
	public String m_fLowPrice;
	public String m_fCurPrice;
}
