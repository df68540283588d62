/*
 * Relays a selection change to the activity's setH_Title, passing both the selected index and the
 * selected item from the event.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.stock.CustomListening;
import com.quanorio.tougu.stock.EventArgs;

class MinChartActivityNewLand$8 implements CustomListening.ISelectedIndexChangedListening {

    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$8(MinChartActivityNewLand land) {
        this.activity = land;
    }

    public void OnSelectedIndexChanged(EventArgs.SelectedChangedEventArgs args) {
        activity.setH_Title(args.getSelectedIndex(), args.getSelectedItem());
    }
}
