package unnamed;

import com.google.protobuf.Internal.EnumLiteMap;
import com.quanorio.tougu.net.result.tougu.HqInterface$MarketType;

/**
 * Value map of HqInterface$MarketType: finds the constant by its number.
 */
public final class MarketTypeValueMap implements EnumLiteMap<HqInterface$MarketType> {

    public HqInterface$MarketType findValueByNumber(int number) {
        return HqInterface$MarketType.valueOf(number);
    }
}
