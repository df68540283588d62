/*
 * Dispatches actions from an AppOper source: action 8 is logged and its payload passed to the
 * activity's doKeyBoardAction, actions 2000 and 2001 are only logged, and any other action is
 * ignored.
 */
package com.quanorio.tougu.activity;

import com.quanorio.tougu.AppOper;

import unnamed.AppLogger;

class PortfolioTradeActivity$11 implements AppOper {
    final PortfolioTradeActivity activity;

    PortfolioTradeActivity$11(PortfolioTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnAction(int action, Object obj) {
        if (action == 8) {
            AppLogger.debug(PortfolioTradeActivity.TAG, "\u6309\u952e\u54cd\u5e94");
            this.activity.doKeyBoardAction(obj);
        } else if (action == 2000) {
            AppLogger.debug(PortfolioTradeActivity.TAG, "20002000");
        } else if (action == 2001) {
            AppLogger.debug(PortfolioTradeActivity.TAG, "20012001");
        }
    }
}
