/*
 * Configures the inherited trade widget with trade type 2.
 */
package unnamed;

public class StockTradeFragment extends SimulateTradeFragment {


    @Override
    protected void setTradeType() {
        tradeWidget.setTradeType(2);
    }

}
