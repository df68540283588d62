/*
 * Sets the trade widget's type to 1, specializing the simulated trade screen.
 */
package unnamed;

public class BuyTradeFragment extends SimulateTradeFragment {
    @Override
    protected void setTradeType() {
        tradeWidget.setTradeType(1);
    }
}
