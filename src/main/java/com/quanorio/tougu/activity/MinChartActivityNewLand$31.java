/*
 * Runnable that calls the activity's startRun on whatever thread executes it.
 */
package com.quanorio.tougu.activity;

class MinChartActivityNewLand$31 implements Runnable
{
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$31(final MinChartActivityNewLand activity)
    {
    	this.activity = activity;
    }

    public void run() 
    {
    	activity.startRun();
    }

}
