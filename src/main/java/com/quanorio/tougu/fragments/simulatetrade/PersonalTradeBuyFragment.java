/*
 * Buy screen that sets trade type 1 on the inherited trade widget.
 */
package com.quanorio.tougu.fragments.simulatetrade;

public class PersonalTradeBuyFragment extends PersonalTradeFragment {
    @Override
    protected void setTradeType() {
        tradeWidget.setTradeType(1);
    }
}
