/*
 * Switches the K-line view's sub-chart indicator from a popup grid, setting both the index passed
 * to setZBIndex and the label in IndexTv; nothing happens when hKlineView is null.
 */
package com.quanorio.tougu.activity;

import android.view.View;

import com.quanorio.tougu.R;

class MinChartActivityNewLand$28 implements View.OnClickListener
{
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$28(final MinChartActivityNewLand activity)
    {
    	this.activity = activity;
    }

    public void onClick(View view)
    {
		if(activity.hKlineView!=null)
		{
	    if(view.getId()==R.id.stockPopWinR1C1Item)
	    {
	    	activity.hKlineView.setZBIndex(0);
	    	activity.IndexTv.setText("VOL");
	    }
	    else if(view.getId()==R.id.stockPopWinR1C2Item)
	    {
	    	activity.hKlineView.setZBIndex(1);
	    	activity.IndexTv.setText("MACD");
	    }
	    else if(view.getId()==R.id.stockPopWinR1C3Item)
	    {
	    	// Indexes do not follow grid order: row 1 column 3 is RSI at 3 while row 2 column 1 is
	    	// KDJ at 2, and W&R and BOLL likewise take 5 and 4.
	    	activity.hKlineView.setZBIndex(3);
	    	activity.IndexTv.setText("RSI");
	    }
	    else if(view.getId()==R.id.stockPopWinR2C1Item)
	    {
	    	activity.hKlineView.setZBIndex(2);
	    	activity.IndexTv.setText("KDJ");
	    }
	    else if(view.getId()==R.id.stockPopWinR2C2Item)
	    {
	    	activity.hKlineView.setZBIndex(5);
	    	activity.IndexTv.setText("W&R");
	    }
	    else if(view.getId()==R.id.stockPopWinR2C3Item)
	    {
	    	activity.hKlineView.setZBIndex(4);
	    	activity.IndexTv.setText("BOLL");
	    }
	    else if(view.getId()==R.id.stockPopWinR3C1Item)
	    {
	    	activity.hKlineView.setZBIndex(6);
	    	activity.IndexTv.setText("VR");
	    }
		} 
    }
}
