/*
 * Reuses PersonalTradeFragment and only sets the trade widget's type to 2.
 */
package com.quanorio.tougu.fragments.simulatetrade;

public class PersonalTradeSellFragment extends PersonalTradeFragment {
    @Override
    protected void setTradeType() {
        tradeWidget.setTradeType(2);
    }
}
