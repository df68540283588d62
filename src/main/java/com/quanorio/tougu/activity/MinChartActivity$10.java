/*
 * Forwards the selected index and selected item from a selection-change event, unchanged, to
 * MinChartActivity.setH_Title.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.stock.CustomListening;
import com.quanorio.tougu.stock.EventArgs;

class MinChartActivity$10
    implements CustomListening.ISelectedIndexChangedListening
{

    MinChartActivity$10(MinChartActivity minchartactivity)
    {
        super();
        activity = minchartactivity;
    }

    public void OnSelectedIndexChanged(EventArgs.SelectedChangedEventArgs selectedchangedeventargs)
    {
        activity.setH_Title(selectedchangedeventargs.getSelectedIndex(), selectedchangedeventargs.getSelectedItem());
    }

    final MinChartActivity activity;
}
