package com.quanorio.tougu.activity;

import android.os.Handler;
import android.os.Message;

import com.quanorio.tougu.R;
import com.quanorio.trade.base.StockPriceInfo;

import com.quanorio.stock.trade.utils.NumberUtils;
import com.quanorio.stock.trade.utils.StringUtils;

/**
 * Handler that paints the five-level order book. Code 1 carries a StockPriceInfo to show, code 2
 * resets every level to "--", and other codes do nothing.
 */
class PortfolioTradeActivity$15 extends Handler {
    final PortfolioTradeActivity this$0;

    PortfolioTradeActivity$15(PortfolioTradeActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void handleMessage(Message msg) {
        double sellPriceDouble;
        StockPriceInfo info;
        switch (msg.what) {
            case 1:
                // For code 1, msg.obj must be a StockPriceInfo; any other object fails this cast
                // with a ClassCastException.
                info = (StockPriceInfo) msg.obj;
                sellPriceDouble = info.m_fSellPrice5;
                try {
                    Double.parseDouble(info.m_fCurPrice);
                } catch (Exception e) {
                }
                // Every price level is coloured against this previous close: red when above, the
                // literal colour when below, and font_777777 grey when equal.
                double closePrice = info.m_dPreClosePrice;
                // The current price fills the buy field only when that field is blank, so a price
                // the user has already typed is kept.
                if (StringUtils.isBlank(this.this$0.buyPrice.getText().toString())) {
                    this.this$0.buyPrice.setText(info.m_fCurPrice);
                }
                // The quote's high and low prices go into upLimit and downLimit only while those
                // fields are blank. The ztdtPx response in PortfolioTradeActivity$16 writes the
                // same two fields, and the limits it writes are kept.
                if (StringUtils.isBlank(this.this$0.upLimit.getText().toString())) {
                    this.this$0.upLimit.setText(info.m_fHighPrice);
                }
                if (StringUtils.isBlank(this.this$0.downLimit.getText().toString())) {
                    this.this$0.downLimit.setText(info.m_fLowPrice);
                }
                // Sell levels are coloured before their text is set; setting the text later does
                // not change the colour.
                if (info.m_fSellPrice5 > closePrice) {
                    this.this$0.sellPrice5.setTextColor(this.this$0.getResources().getColor(R.color.red));
                } else if (info.m_fSellPrice5 < closePrice) {
                    this.this$0.sellPrice5.setTextColor(-12075638);
                } else {
                    this.this$0.sellPrice5.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fSellPrice4 > closePrice) {
                    this.this$0.sellPrice4.setTextColor(this.this$0.getResources().getColor(R.color.red));
                } else if (info.m_fSellPrice4 < closePrice) {
                    this.this$0.sellPrice4.setTextColor(-12075638);
                } else {
                    this.this$0.sellPrice4.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fSellPrice3 > closePrice) {
                    this.this$0.sellPrice3.setTextColor(this.this$0.getResources().getColor(R.color.red));
                } else if (info.m_fSellPrice3 < closePrice) {
                    this.this$0.sellPrice3.setTextColor(-12075638);
                } else {
                    this.this$0.sellPrice3.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fSellPrice2 > closePrice) {
                    this.this$0.sellPrice2.setTextColor(this.this$0.getResources().getColor(R.color.red));
                } else if (info.m_fSellPrice2 < closePrice) {
                    this.this$0.sellPrice2.setTextColor(-12075638);
                } else {
                    this.this$0.sellPrice2.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fSellPrice1 > closePrice) {
                    this.this$0.sellPrice1.setTextColor(this.this$0.getResources().getColor(R.color.red));
                } else if (info.m_fSellPrice1 < closePrice) {
                    this.this$0.sellPrice1.setTextColor(-12075638);
                } else {
                    this.this$0.sellPrice1.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                }
                // Prices are shown through NumberUtils.formatD2U2, while volumes are shown in their
                // plain string form.
                this.this$0.sellPrice5.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fSellPrice5)));
                this.this$0.sellPrice4.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fSellPrice4)));
                this.this$0.sellPrice3.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fSellPrice3)));
                this.this$0.sellPrice2.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fSellPrice2)));
                this.this$0.sellPrice1.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fSellPrice1)));
                // A volume shows "--" only when the matching price is zero, not when the volume
                // itself is zero.
                this.this$0.sellCnt5.setText(info.m_fSellVol5 + "");
                this.this$0.sellCnt4.setText(info.m_fSellVol4 + "");
                this.this$0.sellCnt3.setText(info.m_fSellVol3 + "");
                this.this$0.sellCnt2.setText(info.m_fSellVol2 + "");
                this.this$0.sellCnt1.setText(info.m_fSellVol1 + "");
                this.this$0.buyPrice5.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fBuyPrice5)));
                this.this$0.buyPrice4.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fBuyPrice4)));
                this.this$0.buyPrice3.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fBuyPrice3)));
                this.this$0.buyPrice2.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fBuyPrice2)));
                this.this$0.buyPrice1.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fBuyPrice1)));
                // Buy levels get their text before their colour, the reverse of the sell side;
                // both orders give the same result.
                if (info.m_fBuyPrice5 > closePrice) {
                    this.this$0.buyPrice5.setTextColor(this.this$0.getResources().getColor(R.color.red));
                } else if (info.m_fBuyPrice5 < closePrice) {
                    this.this$0.buyPrice5.setTextColor(-12075638);
                } else {
                    this.this$0.buyPrice5.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fBuyPrice4 > closePrice) {
                    this.this$0.buyPrice4.setTextColor(this.this$0.getResources().getColor(R.color.red));
                } else if (info.m_fBuyPrice4 < closePrice) {
                    this.this$0.buyPrice4.setTextColor(-12075638);
                } else {
                    this.this$0.buyPrice4.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fBuyPrice3 > closePrice) {
                    this.this$0.buyPrice3.setTextColor(this.this$0.getResources().getColor(R.color.red));
                } else if (info.m_fBuyPrice3 < closePrice) {
                    this.this$0.buyPrice3.setTextColor(-12075638);
                } else {
                    this.this$0.buyPrice3.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fBuyPrice2 > closePrice) {
                    this.this$0.buyPrice2.setTextColor(this.this$0.getResources().getColor(R.color.red));
                } else if (info.m_fBuyPrice2 < closePrice) {
                    this.this$0.buyPrice2.setTextColor(-12075638);
                } else {
                    this.this$0.buyPrice2.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fBuyPrice1 > closePrice) {
                    this.this$0.buyPrice1.setTextColor(this.this$0.getResources().getColor(R.color.red));
                } else if (info.m_fBuyPrice1 < closePrice) {
                    this.this$0.buyPrice1.setTextColor(-12075638);
                } else {
                    this.this$0.buyPrice1.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                }
                this.this$0.buyCnt5.setText(info.m_fBuyVol5 + "");
                this.this$0.buyCnt4.setText(info.m_fBuyVol4 + "");
                this.this$0.buyCnt3.setText(info.m_fBuyVol3 + "");
                this.this$0.buyCnt2.setText(info.m_fBuyVol2 + "");
                this.this$0.buyCnt1.setText(info.m_fBuyVol1 + "");
                // A price of exactly 0.0 marks an empty level. These checks must run after all the
                // colouring and text above, because they override both with grey and "--" for
                // price and volume. For example, a zero sell price 1 against a close of 10.5 first
                // gets the below-close colour and is then reset to grey here.
                if (info.m_fSellPrice1 == 0.0d) {
                    this.this$0.sellPrice1.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                    this.this$0.sellPrice1.setText("--");
                    this.this$0.sellCnt1.setText("--");
                }
                if (info.m_fSellPrice2 == 0.0d) {
                    this.this$0.sellPrice2.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                    this.this$0.sellPrice2.setText("--");
                    this.this$0.sellCnt2.setText("--");
                }
                if (info.m_fSellPrice3 == 0.0d) {
                    this.this$0.sellPrice3.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                    this.this$0.sellPrice3.setText("--");
                    this.this$0.sellCnt3.setText("--");
                }
                if (info.m_fSellPrice4 == 0.0d) {
                    this.this$0.sellPrice4.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                    this.this$0.sellPrice4.setText("--");
                    this.this$0.sellCnt4.setText("--");
                }
                if (info.m_fSellPrice5 == 0.0d) {
                    this.this$0.sellPrice5.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                    this.this$0.sellPrice5.setText("--");
                    this.this$0.sellCnt5.setText("--");
                }
                if (info.m_fBuyPrice1 == 0.0d) {
                    this.this$0.buyPrice1.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                    this.this$0.buyPrice1.setText("--");
                    this.this$0.buyCnt1.setText("--");
                }
                if (info.m_fBuyPrice2 == 0.0d) {
                    this.this$0.buyPrice2.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                    this.this$0.buyPrice2.setText("--");
                    this.this$0.buyCnt2.setText("--");
                }
                if (info.m_fBuyPrice3 == 0.0d) {
                    this.this$0.buyPrice3.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                    this.this$0.buyPrice3.setText("--");
                    this.this$0.buyCnt3.setText("--");
                }
                if (info.m_fBuyPrice4 == 0.0d) {
                    this.this$0.buyPrice4.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                    this.this$0.buyPrice4.setText("--");
                    this.this$0.buyCnt4.setText("--");
                }
                if (info.m_fBuyPrice5 == 0.0d) {
                    this.this$0.buyPrice5.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                    this.this$0.buyPrice5.setText("--");
                    this.this$0.buyCnt5.setText("--");
                    return;
                }
                return;
            case 2:
                // Resets all ten price and volume fields to "--" and turns the prices grey. The
                // buy price field and upLimit/downLimit are left unchanged.
                this.this$0.sellPrice5.setText("--");
                this.this$0.sellPrice4.setText("--");
                this.this$0.sellPrice3.setText("--");
                this.this$0.sellPrice2.setText("--");
                this.this$0.sellPrice1.setText("--");
                this.this$0.sellPrice5.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                this.this$0.sellPrice4.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                this.this$0.sellPrice3.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                this.this$0.sellPrice2.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                this.this$0.sellPrice1.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                this.this$0.sellCnt5.setText("--");
                this.this$0.sellCnt4.setText("--");
                this.this$0.sellCnt3.setText("--");
                this.this$0.sellCnt2.setText("--");
                this.this$0.sellCnt1.setText("--");
                this.this$0.buyPrice5.setText("--");
                this.this$0.buyPrice4.setText("--");
                this.this$0.buyPrice3.setText("--");
                this.this$0.buyPrice2.setText("--");
                this.this$0.buyPrice1.setText("--");
                this.this$0.buyPrice5.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                this.this$0.buyPrice4.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                this.this$0.buyPrice3.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                this.this$0.buyPrice2.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                this.this$0.buyPrice1.setTextColor(this.this$0.getResources().getColor(R.color.font_777777));
                this.this$0.buyCnt5.setText("--");
                this.this$0.buyCnt4.setText("--");
                this.this$0.buyCnt3.setText("--");
                this.this$0.buyCnt2.setText("--");
                this.this$0.buyCnt1.setText("--");
                return;
            default:
                return;
        }
    }
}
