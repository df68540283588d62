package unnamed;

import com.google.protobuf.Internal.EnumLiteMap;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketStatus;

/**
 * Value map of HqInterface$MarketStatus: finds the constant by its number.
 */
public final class MarketStatusValueMap implements EnumLiteMap<HqInterface$MarketStatus> {

    public HqInterface$MarketStatus findValueByNumber(int number) {
        return HqInterface$MarketStatus.valueOf(number);
    }
}
