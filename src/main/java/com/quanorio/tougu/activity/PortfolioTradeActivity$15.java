/*
 * Handler that paints a five-level bid and ask book from quote messages. Code 1 carries a
 * StockPriceInfo in msg.obj: it seeds the buy price and limit fields when they are blank, colours
 * each of the ten prices against the previous close, writes prices and volumes, and finally
 * overrides any level whose price is zero with "--". Code 2 resets all ten prices and volumes to
 * "--" in font_777777, and any other code is ignored. The steps in code 1 must keep their order,
 * because the zero-price pass at the end works by overwriting the colour and text set before it.
 */
package com.quanorio.tougu.activity;

import android.os.Handler;
import android.os.Message;

import com.quanorio.tougu.R;
import com.quanorio.trade.base.StockPriceInfo;

import com.quanorio.stock.trade.utils.NumberUtils;
import com.quanorio.stock.trade.utils.StringUtils;

class PortfolioTradeActivity$15 extends Handler {
    final PortfolioTradeActivity activity;

    PortfolioTradeActivity$15(PortfolioTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        double sellPriceDouble;
        StockPriceInfo info;
        // msg.obj is read only under code 1 and must hold a StockPriceInfo there; anything else
        // fails the cast with ClassCastException, and a null obj fails at the first field read
        // with NullPointerException.
        switch (msg.what) {
            case 1:
                info = (StockPriceInfo) msg.obj;
                sellPriceDouble = info.m_fSellPrice5;
                try {
                    Double.parseDouble(info.m_fCurPrice);
                } catch (Exception e) {
                }
                // The previous close is the single reference for every colour test below: a price
                // above it gets R.color.red, below it the fixed colour value -12075638, and equal
                // to it R.color.font_777777.
                double closePrice = info.m_dPreClosePrice;
                // The buy price is filled from the quote only while the field is blank, so a price
                // already entered survives later quotes; it receives the raw m_fCurPrice string
                // rather than the formatted form used for the book.
                if (StringUtils.isBlank(this.activity.buyPrice.getText().toString())) {
                    this.activity.buyPrice.setText(info.m_fCurPrice);
                }
                // The quote's high and low prices go into upLimit and downLimit only while those
                // fields are blank. The ztdtPx response in PortfolioTradeActivity$16 writes the
                // same two fields, and the limits it writes are kept.
                if (StringUtils.isBlank(this.activity.upLimit.getText().toString())) {
                    this.activity.upLimit.setText(info.m_fHighPrice);
                }
                if (StringUtils.isBlank(this.activity.downLimit.getText().toString())) {
                    this.activity.downLimit.setText(info.m_fLowPrice);
                }
                // Example with a previous close of 10.00: an ask of 10.05 turns red, 9.98 takes
                // -12075638, and exactly 10.00 takes font_777777. The same three-way test is
                // repeated level by level, so neighbouring levels can end up in different colours.
                if (info.m_fSellPrice5 > closePrice) {
                    this.activity.sellPrice5.setTextColor(this.activity.getResources().getColor(R.color.red));
                } else if (info.m_fSellPrice5 < closePrice) {
                    this.activity.sellPrice5.setTextColor(-12075638);
                } else {
                    this.activity.sellPrice5.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                }
                // Ask level 4 follows the same rule; each level compares its own price with the
                // close, not with its neighbour.
                if (info.m_fSellPrice4 > closePrice) {
                    this.activity.sellPrice4.setTextColor(this.activity.getResources().getColor(R.color.red));
                } else if (info.m_fSellPrice4 < closePrice) {
                    this.activity.sellPrice4.setTextColor(-12075638);
                } else {
                    this.activity.sellPrice4.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fSellPrice3 > closePrice) {
                    this.activity.sellPrice3.setTextColor(this.activity.getResources().getColor(R.color.red));
                } else if (info.m_fSellPrice3 < closePrice) {
                    this.activity.sellPrice3.setTextColor(-12075638);
                } else {
                    this.activity.sellPrice3.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fSellPrice2 > closePrice) {
                    this.activity.sellPrice2.setTextColor(this.activity.getResources().getColor(R.color.red));
                } else if (info.m_fSellPrice2 < closePrice) {
                    this.activity.sellPrice2.setTextColor(-12075638);
                } else {
                    this.activity.sellPrice2.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                }
                // Ask level 1 ends the colour pass for asks; the texts follow, and neither pass
                // reads what the other wrote.
                if (info.m_fSellPrice1 > closePrice) {
                    this.activity.sellPrice1.setTextColor(this.activity.getResources().getColor(R.color.red));
                } else if (info.m_fSellPrice1 < closePrice) {
                    this.activity.sellPrice1.setTextColor(-12075638);
                } else {
                    this.activity.sellPrice1.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                }
                // Prices are shown through NumberUtils.formatD2U2, while volumes are shown in their
                // plain string form.
                this.activity.sellPrice5.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fSellPrice5)));
                // Each price is boxed with Double.valueOf for formatD2U2; the numeric value is
                // passed as it is, with no rounding in this class.
                this.activity.sellPrice4.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fSellPrice4)));
                this.activity.sellPrice3.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fSellPrice3)));
                this.activity.sellPrice2.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fSellPrice2)));
                this.activity.sellPrice1.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fSellPrice1)));
                // Volumes are concatenated with an empty string, so they appear in the default
                // string form of their field type with no rounding or grouping, unlike the prices.
                this.activity.sellCnt5.setText(info.m_fSellVol5 + "");
                this.activity.sellCnt4.setText(info.m_fSellVol4 + "");
                this.activity.sellCnt3.setText(info.m_fSellVol3 + "");
                this.activity.sellCnt2.setText(info.m_fSellVol2 + "");
                this.activity.sellCnt1.setText(info.m_fSellVol1 + "");
                // On the bid side the prices are written first and coloured afterwards, the
                // reverse of the ask side; the result is the same because text and colour are set
                // independently.
                this.activity.buyPrice5.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fBuyPrice5)));
                this.activity.buyPrice4.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fBuyPrice4)));
                this.activity.buyPrice3.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fBuyPrice3)));
                this.activity.buyPrice2.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fBuyPrice2)));
                this.activity.buyPrice1.setText(NumberUtils.formatD2U2(Double.valueOf(info.m_fBuyPrice1)));
                // Example with a previous close of 10.00: a bid of 9.99 takes -12075638 and a bid
                // of 10.01 turns red, by the same three-way test as the asks.
                if (info.m_fBuyPrice5 > closePrice) {
                    this.activity.buyPrice5.setTextColor(this.activity.getResources().getColor(R.color.red));
                } else if (info.m_fBuyPrice5 < closePrice) {
                    this.activity.buyPrice5.setTextColor(-12075638);
                } else {
                    this.activity.buyPrice5.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fBuyPrice4 > closePrice) {
                    this.activity.buyPrice4.setTextColor(this.activity.getResources().getColor(R.color.red));
                } else if (info.m_fBuyPrice4 < closePrice) {
                    this.activity.buyPrice4.setTextColor(-12075638);
                } else {
                    this.activity.buyPrice4.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fBuyPrice3 > closePrice) {
                    this.activity.buyPrice3.setTextColor(this.activity.getResources().getColor(R.color.red));
                } else if (info.m_fBuyPrice3 < closePrice) {
                    this.activity.buyPrice3.setTextColor(-12075638);
                } else {
                    this.activity.buyPrice3.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fBuyPrice2 > closePrice) {
                    this.activity.buyPrice2.setTextColor(this.activity.getResources().getColor(R.color.red));
                } else if (info.m_fBuyPrice2 < closePrice) {
                    this.activity.buyPrice2.setTextColor(-12075638);
                } else {
                    this.activity.buyPrice2.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                }
                if (info.m_fBuyPrice1 > closePrice) {
                    this.activity.buyPrice1.setTextColor(this.activity.getResources().getColor(R.color.red));
                } else if (info.m_fBuyPrice1 < closePrice) {
                    this.activity.buyPrice1.setTextColor(-12075638);
                } else {
                    this.activity.buyPrice1.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                }
                // Bid volumes use the same unformatted concatenation as ask volumes.
                this.activity.buyCnt5.setText(info.m_fBuyVol5 + "");
                this.activity.buyCnt4.setText(info.m_fBuyVol4 + "");
                this.activity.buyCnt3.setText(info.m_fBuyVol3 + "");
                this.activity.buyCnt2.setText(info.m_fBuyVol2 + "");
                this.activity.buyCnt1.setText(info.m_fBuyVol1 + "");
                // Zero-price pass, where a zero price is shown as a missing level. With a previous
                // close of 10.00, a zero ask would already hold -12075638 and its formatted zero
                // text; this block replaces both with "--" in font_777777 and blanks the matching
                // volume as well.
                if (info.m_fSellPrice1 == 0.0d) {
                    this.activity.sellPrice1.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                    this.activity.sellPrice1.setText("--");
                    this.activity.sellCnt1.setText("--");
                }
                // Ask level 2 gets the same override; price and volume are dashed together, so a
                // row never shows a volume beside a missing price.
                if (info.m_fSellPrice2 == 0.0d) {
                    this.activity.sellPrice2.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                    this.activity.sellPrice2.setText("--");
                    this.activity.sellCnt2.setText("--");
                }
                if (info.m_fSellPrice3 == 0.0d) {
                    this.activity.sellPrice3.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                    this.activity.sellPrice3.setText("--");
                    this.activity.sellCnt3.setText("--");
                }
                if (info.m_fSellPrice4 == 0.0d) {
                    this.activity.sellPrice4.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                    this.activity.sellPrice4.setText("--");
                    this.activity.sellCnt4.setText("--");
                }
                if (info.m_fSellPrice5 == 0.0d) {
                    this.activity.sellPrice5.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                    this.activity.sellPrice5.setText("--");
                    this.activity.sellCnt5.setText("--");
                }
                // Bids get the same pass, each level checked on its own: if only bid levels 4 and
                // 5 are zero, just those two rows show dashes while levels 1 to 3 keep their
                // values.
                if (info.m_fBuyPrice1 == 0.0d) {
                    this.activity.buyPrice1.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                    this.activity.buyPrice1.setText("--");
                    this.activity.buyCnt1.setText("--");
                }
                if (info.m_fBuyPrice2 == 0.0d) {
                    this.activity.buyPrice2.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                    this.activity.buyPrice2.setText("--");
                    this.activity.buyCnt2.setText("--");
                }
                if (info.m_fBuyPrice3 == 0.0d) {
                    this.activity.buyPrice3.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                    this.activity.buyPrice3.setText("--");
                    this.activity.buyCnt3.setText("--");
                }
                if (info.m_fBuyPrice4 == 0.0d) {
                    this.activity.buyPrice4.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                    this.activity.buyPrice4.setText("--");
                    this.activity.buyCnt4.setText("--");
                }
                if (info.m_fBuyPrice5 == 0.0d) {
                    this.activity.buyPrice5.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                    this.activity.buyPrice5.setText("--");
                    this.activity.buyCnt5.setText("--");
                    return;
                }
                // Ends case 1 when bid level 5 is non-zero; without it control would fall through
                // into case 2 and blank the whole book just painted.
                return;
            // Resets all ten levels to "--" without touching buyPrice, upLimit or downLimit, so
            // values already in those fields stay as they were.
            case 2:
                this.activity.sellPrice5.setText("--");
                this.activity.sellPrice4.setText("--");
                this.activity.sellPrice3.setText("--");
                this.activity.sellPrice2.setText("--");
                this.activity.sellPrice1.setText("--");
                // Colours are reset as well, so no red or -12075638 left from an earlier quote
                // remains on a placeholder.
                this.activity.sellPrice5.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                this.activity.sellPrice4.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                this.activity.sellPrice3.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                this.activity.sellPrice2.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                this.activity.sellPrice1.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                this.activity.sellCnt5.setText("--");
                this.activity.sellCnt4.setText("--");
                this.activity.sellCnt3.setText("--");
                this.activity.sellCnt2.setText("--");
                this.activity.sellCnt1.setText("--");
                // Bid prices get the same placeholder text and then the same colour reset,
                // mirroring the ask block above.
                this.activity.buyPrice5.setText("--");
                this.activity.buyPrice4.setText("--");
                this.activity.buyPrice3.setText("--");
                this.activity.buyPrice2.setText("--");
                this.activity.buyPrice1.setText("--");
                this.activity.buyPrice5.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                this.activity.buyPrice4.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                this.activity.buyPrice3.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                this.activity.buyPrice2.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                this.activity.buyPrice1.setTextColor(this.activity.getResources().getColor(R.color.font_777777));
                // Volumes are cleared last; after this every order-book price and volume view
                // shows "--".
                this.activity.buyCnt5.setText("--");
                this.activity.buyCnt4.setText("--");
                this.activity.buyCnt3.setText("--");
                this.activity.buyCnt2.setText("--");
                this.activity.buyCnt1.setText("--");
                return;
            // Unrecognised message codes leave the screen unchanged.
            default:
                return;
        }
    }
}
