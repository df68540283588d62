package unnamed;

import com.google.protobuf.Internal.EnumLiteMap;
import com.quanorio.tougu.net.result.tougu.HqInterface$RetCode;

/**
 * Value map of HqInterface$RetCode: finds the constant by its number.
 */
public final class RetCodeValueMap implements EnumLiteMap<HqInterface$RetCode> {

    public HqInterface$RetCode findValueByNumber(int number) {
        return HqInterface$RetCode.valueOf(number);
    }
}
