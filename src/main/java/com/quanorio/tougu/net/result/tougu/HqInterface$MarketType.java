/*
 * Protobuf enum for market type, with four constants whose descriptor index and wire number
 * differ: index runs 0 to 3 while wire numbers run 1 to 4. getNumber returns the wire number,
 * getValueDescriptor uses the index, and the two valueOf methods convert back from each.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.ProtocolMessageEnum;
import unnamed.MarketTypeValueMap;

public enum HqInterface$MarketType implements ProtocolMessageEnum {
    SH(0, 1),
    SZ(1, 2),
    HK(2, 3),
    US(3, 4);

    public static final int SH_VALUE = 1;
    public static final int SZ_VALUE = 2;
    public static final int HK_VALUE = 3;
    public static final int US_VALUE = 4;
    private static EnumLiteMap<HqInterface$MarketType> internalValueMap = new MarketTypeValueMap();
    private static final HqInterface$MarketType[] VALUES = values();
    private final int index;
    private final int value;

    public final int getNumber() {
        return this.value;
    }

    /**
     * Looks up by wire number: valueOf(1) gives SH and valueOf(4) gives US, but valueOf(0) returns
     * null even though SH sits at descriptor index 0.
     */
    public static HqInterface$MarketType valueOf(int value) {
        switch (value) {
            case 1:
                return SH;
            case 2:
                return SZ;
            case 3:
                return HK;
            case 4:
                return US;
        }
        return null;
    }

    public static EnumLiteMap<HqInterface$MarketType> internalGetValueMap() {
        return internalValueMap;
    }

    public final EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(this.index);
    }

    public final EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final EnumDescriptor getDescriptor() {
        return HqInterface.getDescriptor().getEnumTypes().get(0);
    }

    public static HqInterface$MarketType valueOf(EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor())
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        // Uses the descriptor index, not the wire number: a descriptor with index 2 yields HK,
        // whose getNumber is 3.
        return VALUES[desc.getIndex()];
    }

    private HqInterface$MarketType(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
