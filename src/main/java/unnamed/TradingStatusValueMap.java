package unnamed;

import com.google.protobuf.Internal.EnumLiteMap;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradingStatus;

/**
 * Value map of HqInterface$TradingStatus: finds the constant by its number.
 */
public final class TradingStatusValueMap implements EnumLiteMap<HqInterface$TradingStatus> {

    public HqInterface$TradingStatus findValueByNumber(int number) {
        return HqInterface$TradingStatus.valueOf(number);
    }
}
