package unnamed;

import com.google.protobuf.Internal.EnumLiteMap;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecurityType;

/**
 * Value map of HqInterface$SecurityType: finds the constant by its number.
 */
public final class SecurityTypeValueMap implements EnumLiteMap<HqInterface$SecurityType> {

    public HqInterface$SecurityType findValueByNumber(int number) {
        return HqInterface$SecurityType.valueOf(number);
    }
}
