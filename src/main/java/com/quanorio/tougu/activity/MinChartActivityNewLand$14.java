/*
 * Handler that maps message codes to activity work. Code 0 is a refresh: it requests price and
 * snapshot, plus the chart data chosen by chartIndex. Code 1 fills quote data, 6 shows msg.obj as
 * a toast, 5 and 8 close the wait indicator and redraw, and 9 passes an opinion list to
 * fillOpinionData.
 */
package com.quanorio.tougu.activity;

import android.os.Handler;
import android.os.Message;

import com.quanorio.tougu.stock.Stock;

import java.util.List;

class MinChartActivityNewLand$14 extends Handler {
    final MinChartActivityNewLand activity;

    MinChartActivityNewLand$14(MinChartActivityNewLand activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.activity.requestStockPrice();
            this.activity.requestSnapShot_Http();
            // Only chartIndex 0 through 4 get a chart request here, each with false; other indices
            // refresh price and snapshot only.
            if (this.activity.chartIndex == 0) {
                this.activity.requestMinData_Http(false);
            } else if (this.activity.chartIndex == 4) {
                this.activity.requestFiveDaysMinData_Http(false);
            } else if (this.activity.chartIndex == 1) {
                this.activity.requestKData_Http(Stock.DiagramStyle.KLine_Day, false);
            } else if (this.activity.chartIndex == 2) {
                this.activity.requestKData_Http(Stock.DiagramStyle.KLine_Week, false);
            } else if (this.activity.chartIndex == 3) {
                this.activity.requestKData_Http(Stock.DiagramStyle.KLine_Month, false);
            }
            if (!this.activity.isAutoRefleshRequest) {
                this.activity.requestOpinionList();
            }
        } else if (msg.what == 1) {
            this.activity.fillData();
        } else if (msg.what == 6) {
            this.activity.showToast((String) msg.obj);
        } else if (msg.what == 5) {
            this.activity.closeWait();
            this.activity.setHViewData();
        } else if (msg.what != 7) {
            if (msg.what == 8) {
                this.activity.closeWait();
                this.activity.setHViewData();
            } else if (msg.what == 9) {
                if (this.activity.infoTypeIndex == 0) {
                    // The list is drawn only while infoTypeIndex is 0 and msg.obj is non-null; any
                    // other index leaves it unused.
                    if (msg.obj != null) {
                        this.activity.fillOpinionData((List) msg.obj);
                    }
                } else if (this.activity.infoTypeIndex == 1) {
                }
            }
        }
    }
}
