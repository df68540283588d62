/*
 * Click listener whose onClick body is empty, so the clicks it receives have no effect.
 */
package com.quanorio.tougu.activity;

import android.view.View;

	class MinChartActivityNew$15 implements android.view.View.OnClickListener 
	{
		final MinChartActivityNew activity;

		MinChartActivityNew$15(MinChartActivityNew minchartactivitynew)
		{
			super();
			activity = minchartactivitynew;
		}

		public void onClick(View v1)
		{
		}
	}
