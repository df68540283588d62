package unnamed;

import com.google.protobuf.Internal.EnumLiteMap;
import com.quanorio.tougu.net.result.tougu.HqInterface$TradeType;

/**
 * Value map of HqInterface$TradeType: finds the constant by its number.
 */
public final class TradeTypeValueMap implements EnumLiteMap<HqInterface$TradeType> {

    public HqInterface$TradeType findValueByNumber(int number) {
        return HqInterface$TradeType.valueOf(number);
    }
}
