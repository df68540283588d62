/*
 * Delivers a fetched data body to the activity: a MinData body becomes minData and triggers
 * message 5, and a KlineBody becomes kData and triggers message 8. Both clear isRequesting and
 * take the activity's DecimalNum; any other body type changes nothing and leaves isRequesting as
 * it was.
 */
package com.quanorio.tougu.activity;

import com.quanorio.modular.dataRequest.CommonBody;
import com.quanorio.modular.dataRequest.KlineBody;

import unnamed.MinData;

class MinChartActivityNewLand$27 implements Runnable
{

    MinChartActivityNewLand$27(final MinChartActivityNewLand activity, CommonBody body)
    {
	super();
	this.activity = activity;
	this.body = body;
    }

	public void run() 
    {
		if(body instanceof MinData)
		{
			activity.isRequesting = false;
			activity.minData = (MinData)body;
			activity.minData.DecimalNum = activity.DecimalNum;
			activity.updateHandler.sendEmptyMessage(5);
		}
	    else if(body instanceof KlineBody)
		{
			activity.isRequesting = false;
			activity.kData = (KlineBody)body;
			activity.kData.DecimalNum = activity.DecimalNum;
			activity.updateHandler.sendEmptyMessage(8);
		}	    
    }

    final MinChartActivityNewLand activity;
	final CommonBody body;
}
