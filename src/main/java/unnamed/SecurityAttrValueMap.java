package unnamed;

import com.google.protobuf.Internal.EnumLiteMap;
import com.quanorio.tougu.net.result.tougu.HqInterface$SecurityAttr;

/**
 * Value map of HqInterface$SecurityAttr: finds the constant by its number.
 */
public final class SecurityAttrValueMap implements EnumLiteMap<HqInterface$SecurityAttr> {

    public HqInterface$SecurityAttr findValueByNumber(int number) {
        return HqInterface$SecurityAttr.valueOf(number);
    }
}
