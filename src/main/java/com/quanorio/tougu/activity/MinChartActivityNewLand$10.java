/*
 * Forwards a selection-change event from a chart view to the activity, passing the selected index
 * and item to setH_Title.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.stock.CustomListening;
import com.quanorio.tougu.stock.EventArgs;

class MinChartActivityNewLand$10 implements CustomListening.ISelectedIndexChangedListening {
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$10(MinChartActivityNewLand activity) {
        this.activity = activity;
    }

    public void OnSelectedIndexChanged(EventArgs.SelectedChangedEventArgs selectedChangedEventArgs) {
        this.activity.setH_Title(selectedChangedEventArgs.getSelectedIndex(), selectedChangedEventArgs.getSelectedItem());
    }
}
