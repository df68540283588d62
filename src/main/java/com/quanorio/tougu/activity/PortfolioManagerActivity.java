package com.quanorio.tougu.activity;

/**
 * The host of a user portfolio's screens (detail, holdings, trades). Nothing in the code opens it
 * or lays it out; the trades list calls showInput for a trade's reason.
 */
public class PortfolioManagerActivity extends BaseActivity {

	/** Input of the reason for a portfolio's trade (commission); the input itself is not in the code. */
	public void showInput(long pid, long commissionId, String content) {
	}
}
