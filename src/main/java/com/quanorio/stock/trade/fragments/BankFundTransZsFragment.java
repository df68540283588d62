package com.quanorio.stock.trade.fragments;

/**
 * The bank transfer of the Zhongshan trade model (2): the same screen, whose transfers go
 * through the pre-trade step its model selects.
 */
public class BankFundTransZsFragment extends BankFundTransFragment {
}
