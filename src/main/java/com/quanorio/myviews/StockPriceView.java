/*
 * Draws a stock quote panel in one of two modes: a ten-row order book with five ask levels above
 * five bid levels and a divider between them, or a list of up to ten recent trades. loadQuote and
 * setData fill the order-book rows and colours from a price snapshot, and also store the previous
 * close and the decimal count. setTradeDetail and setTradeMxData fill the trade rows and colour
 * them against that stored previous close, so a quote should be loaded first. setShowFive picks
 * the mode, and paint recomputes the layout from the current size on every draw.
 */
package com.quanorio.myviews;

import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetail;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeDetailList;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeType;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.quanorio.tougu.utils.DateUtils;
import com.quanorio.tougu.R;
import com.quanorio.tougu.activity.BaseActivity;
import com.quanorio.tougu.minchart.BaseControl;
import com.quanorio.tougu.net.result.tougu.HqInterface;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StockUtils;
import com.quanorio.trade.base.StockPriceInfo;

/**
 * 股票价格视图
 */
public class StockPriceView extends BaseControl {

	DecimalFormat priceFormat = new DecimalFormat("0.00");

	private Rect bounds = new Rect();

	/**
	 * fiveLevelRows holds ten rows of label, price text and volume text; tradeRows holds up to ten
	 * rows of time, price, volume and side letter.
	 */
	private String[][] fiveLevelRows = null,tradeRows=null;

	private int[] priceColors = null;
	/**
	 * For each trade, index 0 colours the price column and index 1 colours the volume column.
	 */
	private int[][] tradeColors=null;

	private int leftPadding = 5;
	private int textOffset = 0;
	/**
	 * These are measured in the constructor's font and set the x position of the second column in
	 * each mode.
	 */
	private int labelWidth = 0,timeWidth=0;
	private int screenWidth = 0;

	float fontSize = 16;
	private int upColor;
	private int textColor;
	private int labelColor;
	
	private boolean showFive=true;
	/**
	 * rowHeight is recomputed by updateLayout; decimalNum is overwritten by loadQuote and later
	 * formats trade prices.
	 */
	private int rowHeight,decimalNum=2;
	
	//可以调节的变量
	int spare=0;

	/**
	 * The context must be a BaseActivity or the cast throws. Screens narrower than 550 px get the
	 * smaller font, and the widths are measured only after the text size is set, so they match it.
	 */
	public StockPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fontSize = this.getResources().getDimension(R.dimen.stock_chart_scale_font);
        screenWidth=((BaseActivity)context).getScreenW();
        if(screenWidth<550){
         fontSize = this.getResources().getDimension(R.dimen.text_size_11);
        }
        g.setTextSize(fontSize);
		upColor = 0xffeaeaea;
		textColor = this.getResources().getColor(R.color.app_text_black_color);
		labelColor = 0xff666666;
		labelWidth = (int) g.measureText("买5");
		timeWidth = (int) g.measureText("15:00");
	}

	private void updateLayout() {
		int height = this.getHeight();
		int width = this.getWidth();
		bounds.set(0, 0, width, height);
		// Eleven rows make room for ten order-book levels plus one empty band for the divider. For
		// example, height 440 and text size 16 give rowHeight 40 and textOffset (40-16)/2 = 12.
		rowHeight = height/11;
		textOffset = (int)((rowHeight-g.getTextSize())/2.0f);
	}

	@Override
	public void paint(Canvas canvas) {

		// Layout is recomputed before every draw so that size changes are picked up.
		updateLayout();
		try {
			g.setColor(Color.WHITE);
			g.setStyle(Paint.Style.FILL);
			canvas.drawRect(bounds, g);
			if(showFive){
				g.setColor(upColor);
				drawFiveLevels(canvas);
			} 
			else {
				 drawTradeDetails(canvas);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void drawFiveLevels(Canvas canvas) {
		if (fiveLevelRows != null ) {
			g.setAntiAlias(true);
			for (int i = 0; i < fiveLevelRows.length; i++) {
				// Rows 0 to 4 go to levels 0 to 4 and rows 5 to 9 go to levels 6 to 10, which
				// leaves level 5 for the divider. With rowHeight 40, offset 12 and size 16, row 5
				// has its baseline at 6*40+12+16 = 268.
				int level=0;
				if(i<=4)
					level=i;
				else
					level=i+1;
				// 绘制网格中的行标题 
				g.setTextAlign(Align.LEFT);
				g.setColor(labelColor);
				canvas.drawText(fiveLevelRows[i][0], leftPadding,
						level*rowHeight+textOffset+g.getTextSize()  , g);
				// 绘制网格中的行数值
				g.setColor(priceColors[i]);
				// This is the gap after the label column and the right margin of the volume
				// column: 25 px, or 8 px below 750 px of screen width.
				float offfsetX=25;
				if(screenWidth<750){
					offfsetX=8;
				}
				canvas.drawText(fiveLevelRows[i][1], leftPadding + labelWidth
						+offfsetX, level*rowHeight+textOffset+g.getTextSize() , g);
				
				g.setTextAlign(Align.RIGHT);
				g.setColor(textColor);
				canvas.drawText(fiveLevelRows[i][2], bounds.right-offfsetX, level*rowHeight+textOffset+g.getTextSize()  , g);
				
				//画买卖盘分隔线
				if(i == 4){
					// This starts from the 卖1 baseline and adds one text height plus the offset.
					// In the example, 188 + 16 + 12 = 216, which falls inside the empty level-5
					// band (200 to 240).
					float y = level*rowHeight+textOffset+g.getTextSize();
					y = y+g.getTextSize()+textOffset;
					g.setColor(0xFFDDDDDD);
					canvas.drawLine(leftPadding , y, bounds.right-offfsetX , y, g);
				}
			}
			g.setAntiAlias(false);
		}
	}

	private void drawTradeDetails(Canvas canvas) {
		if (tradeRows != null) {
			// Trades use a font two units smaller, and it is restored after the loop.
			g.setTextSize(fontSize-2);
			g.setAntiAlias(true);
			// Entry i is drawn in slot length-i, so entry 0 sits at the bottom and the last entry
			// sits in slot 1. With ten trades, i=9 goes to slot 1 and i=0 to slot 10, and slot 0
			// stays blank.
			for (int i = tradeRows.length-1; i >=0; i--) {
			 	// 绘制网格中的行标题 
				g.setTextAlign(Align.LEFT);
				g.setColor(0xff000000);
				canvas.drawText(tradeRows[i][0], leftPadding,
						(tradeRows.length-i)*rowHeight+textOffset+g.getTextSize() , g);
				// 绘制网格中的行数值
				g.setColor(tradeColors[i][0]);
				canvas.drawText(tradeRows[i][1], leftPadding + timeWidth
						+10, (tradeRows.length-i)*rowHeight+textOffset+g.getTextSize() , g);

				g.setTextAlign(Align.RIGHT);
				g.setColor(tradeColors[i][1]);
				float offfsetX=20;
				if(screenWidth<550){
					offfsetX=15;
				}
				canvas.drawText(tradeRows[i][2], bounds.right-offfsetX, (tradeRows.length-i)*rowHeight+textOffset+g.getTextSize()  , g);
				// The side letter is drawn smaller, 3 px from the right edge. "S" gets the down
				// colour, and anything else, including the empty letter set by setTradeMxData,
				// gets the up colour.
				g.setTextSize(fontSize-5);
				if(tradeRows[i][3].equals("S")){
					g.setColor(StockUtils.getUpDownColor(-1));
				}else{
					g.setColor(StockUtils.getUpDownColor(1));
				}
				canvas.drawText(tradeRows[i][3], bounds.right-3, (tradeRows.length-i)*rowHeight+textOffset+g.getTextSize()-0, g);
				
				g.setTextSize(fontSize-2);
			}
			g.setTextSize(fontSize);
			g.setAntiAlias(false);
		}
	}

	/**
	 * This is kept from the last snapshot so that trade rows loaded later can be coloured against
	 * it.
	 */
	private double preClose=0;
	public void loadQuote(StockPriceInfo snapShot){
		if(snapShot==null)
			return;
		try{
			preClose = snapShot.m_dPreClosePrice;
			// The rows run from sell 5 down to sell 1, then buy 1 to buy 5, which matches the
			// top-to-bottom draw order.
			fiveLevelRows = new String[10][3];
			double[] prices = new double[10];
			priceColors = new int[10];
			
	    	fiveLevelRows[0][0] = "卖5";
	    	fiveLevelRows[1][0] = "卖4";
	    	fiveLevelRows[2][0] = "卖3";
	    	fiveLevelRows[3][0] = "卖2";
	    	fiveLevelRows[4][0] = "卖1";
	    	fiveLevelRows[5][0] = "买1";
	    	fiveLevelRows[6][0] = "买2";
	    	fiveLevelRows[7][0] = "买3";
	    	fiveLevelRows[8][0] = "买4";
	    	fiveLevelRows[9][0] = "买5";
			
	    	// The snapshot's decimal count formats these prices and is kept for trade prices.
	    	int index=snapShot.DecimalNum;
	    	decimalNum=snapShot.DecimalNum;
			prices[0] = snapShot.m_fSellPrice5;
			prices[1] = snapShot.m_fSellPrice4;
			prices[2] = snapShot.m_fSellPrice3;
			prices[3] = snapShot.m_fSellPrice2;
			prices[4] = snapShot.m_fSellPrice1;
			
			prices[5] = snapShot.m_fBuyPrice1;
			prices[6] = snapShot.m_fBuyPrice2;
			prices[7] = snapShot.m_fBuyPrice3;
			prices[8] = snapShot.m_fBuyPrice4;
			prices[9] = snapShot.m_fBuyPrice5;
			
			for(int i=0;i<prices.length;i++) {
				fiveLevelRows[i][1] = StockUtils.PriceDoubleToString(prices[i], index);
				// A zero price marks an empty level and gets the neutral colour, as every level
				// does when there is no previous close. For example, with preClose 10.00 and price
				// 10.05, the colour comes from getUpDownColor(0.05).
				if(preClose != 0){
					priceColors[i] = StockUtils.getUpDownColor((prices[i] == 0)?0:(prices[i] - preClose));
				}else{
					priceColors[i] = StockUtils.getUpDownColor(0);
				}
			}
			
			// A zero volume is shown as "--".
			fiveLevelRows[0][2] = snapShot.m_fSellVol5 == 0 ? "--"	: StockUtils.doubleToStringVol2(snapShot.m_fSellVol5);
			fiveLevelRows[1][2] = snapShot.m_fSellVol4 == 0 ? "--"	: StockUtils.doubleToStringVol2(snapShot.m_fSellVol4);
			fiveLevelRows[2][2] = snapShot.m_fSellVol3 == 0 ? "--"	: StockUtils.doubleToStringVol2(snapShot.m_fSellVol3);
			fiveLevelRows[3][2] = snapShot.m_fSellVol2 == 0 ? "--"	: StockUtils.doubleToStringVol2(snapShot.m_fSellVol2);
			fiveLevelRows[4][2] = snapShot.m_fSellVol1 == 0 ? "--"	: StockUtils.doubleToStringVol2(snapShot.m_fSellVol1);
			
			fiveLevelRows[5][2] = snapShot.m_fBuyVol1 == 0 ? "--"	: StockUtils.doubleToStringVol2(snapShot.m_fBuyVol1);
			fiveLevelRows[6][2] = snapShot.m_fBuyVol2 == 0 ? "--"	: StockUtils.doubleToStringVol2(snapShot.m_fBuyVol2);
			fiveLevelRows[7][2] = snapShot.m_fBuyVol3 == 0 ? "--"	: StockUtils.doubleToStringVol2(snapShot.m_fBuyVol3);
			fiveLevelRows[8][2] = snapShot.m_fBuyVol4 == 0 ? "--"	: StockUtils.doubleToStringVol2(snapShot.m_fBuyVol4);
			fiveLevelRows[9][2] = snapShot.m_fBuyVol5 == 0 ? "--"	: StockUtils.doubleToStringVol2(snapShot.m_fBuyVol5);
			
		}catch(Exception e){
			
		}
	}
	
	public void setData(StockPriceInfo snapShot){
		loadQuote(snapShot);
		repaint();
	}
	
	public void setTradeDetail(HqInterface$TradeDetailList tradeDetailList){
		if(tradeDetailList==null)
			return;
		// At most ten trades are kept.
		int len=Math.min(10, tradeDetailList.getTradeDetailCount());
		tradeColors = new int[len][2];
		tradeRows=new String[len][4];
		for(int i=0;i<len;i++){
			HqInterface$TradeDetail tradeDetail=tradeDetailList.getTradeDetail(i);
			tradeRows[i][1]=StockUtils.PriceDoubleToString(tradeDetail.getTradePx(), decimalNum);
			// The volume colour compares the price with preClose. If preClose is still 0, any
			// positive price gets the up colour, while the price column falls back to black.
			if(tradeDetail.getTradePx() < preClose){
				tradeColors[i][1] = StockUtils.getUpDownColor(-1);
			}else if(tradeDetail.getTradePx() > preClose) {
				tradeColors[i][1] = StockUtils.getUpDownColor(1);
			}else {
				tradeColors[i][1] = StockUtils.getUpDownColor(0);
			}
			
			if(preClose>0){	
				tradeColors[i][0] = StockUtils.getUpDownColor(tradeDetail.getTradePx()-preClose);
			}else{
				tradeColors[i][0] = 0xff000000;
			}
			
			tradeRows[i][2] = tradeDetail.getTradeNum()/1+"";
			// Only the first five characters are kept, so a string such as 14:32:05 becomes 14:32.
			tradeRows[i][0]=DateUtils.getTime(tradeDetail.getTradeTime());
			if(tradeRows[i][0].length()>4)
				tradeRows[i][0]= tradeRows[i][0].substring(0,5);
			
			// Any trade type other than Buy is labelled "S".
			if(tradeDetail.getTradeType()==HqInterface$TradeType.Buy){
				tradeRows[i][3]="B";
			}else{
				tradeRows[i][3]="S";
			}
		}
		repaint();
	}
	
	public void setShowFive(boolean isShowFive){
		this.showFive=isShowFive;
		repaint();
	}
	
	/**
	 * The text must contain "={". Everything from the "{" is parsed as JSON, and the rows come
	 * from its DetailData array.
	 */
	public void setTradeMxData(String value) {
		if (value==null || value.length() == 0)
			return;
		try {
			int nIndex = value.indexOf("={");
			if (nIndex != -1) {
				// 分析响应数据
				String strData = value.substring(nIndex + 1);
				JSONObject json = new JSONObject(strData);
				JSONArray modelData = json.optJSONArray("DetailData");
				if (modelData != null) {
					int len=Math.min(10, modelData.length());
					tradeColors = new int[len][2];
					tradeRows=new String[len][4];
					for (int i = 0; i < len; i++) {
						// Each element is cast to JSONObject; a non-object element throws, which
						// is caught below.
						JSONObject jb = (JSONObject) modelData.opt(i);
						tradeRows[i][1]=jb.optString("A1");
						String tb=jb.optString("A6");
						// A6 chooses the volume colour: "-1" down, "1" up, anything else neutral.
						if (tb.equals("-1")){
							tradeColors[i][1] = StockUtils.getUpDownColor(-1);
						}else if (tb.equals("1")) {
							tradeColors[i][1] = StockUtils.getUpDownColor(1);
						}else {
							tradeColors[i][1] = StockUtils.getUpDownColor(0);
						}
						
						if(preClose>0){
							tradeColors[i][0] = StockUtils.getUpDownColor(jb.optDouble("A1")-preClose);
						}else{
							tradeColors[i][0] = 0xff000000;
						}
						
						// A2 is divided by 100 using integer division, so 12345 becomes "123". No
						// side letter is available here, so it is left empty.
						tradeRows[i][2] =  jb.optInt("A2")/100+"";
						tradeRows[i][3] = "";
						tradeRows[i][0]=jb.optString("A5");
						if(tradeRows[i][0].length()>4)
							tradeRows[i][0]= tradeRows[i][0].substring(0,5);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The view repaints even when parsing failed or DetailData was missing, and it keeps
		// whatever rows it already had.
		repaint();
	}
	
}
