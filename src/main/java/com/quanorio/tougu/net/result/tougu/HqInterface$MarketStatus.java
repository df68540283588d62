/*
 * Protobuf enum for market status, with seven constants numbered 0 to 6. Each constant stores its
 * position in the descriptor (index) and its wire number (value), which are equal here.
 * valueOf(int) maps wire numbers to constants, valueOf(EnumValueDescriptor) maps reflection
 * descriptors, and getDescriptor ties the type to HqInterface's file descriptor.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.ProtocolMessageEnum;
import unnamed.MarketStatusValueMap;

public enum HqInterface$MarketStatus implements ProtocolMessageEnum {
    MARKET_NOT_OPEN(0, 0),
    COLLECTIVE_BIDDING(1, 1),
    MARKET_OPENING(2, 2),
    MARKET_REST(3, 3),
    MARKET_CLOSED(4, 4),
    CAN_RECOVERY_TRADE_BREAK(5, 5),
    NO_RECOVERY_TRADE_BREAK(6, 6);

    public static final int MARKET_NOT_OPEN_VALUE = 0;
    public static final int COLLECTIVE_BIDDING_VALUE = 1;
    public static final int MARKET_OPENING_VALUE = 2;
    public static final int MARKET_REST_VALUE = 3;
    public static final int MARKET_CLOSED_VALUE = 4;
    public static final int CAN_RECOVERY_TRADE_BREAK_VALUE = 5;
    public static final int NO_RECOVERY_TRADE_BREAK_VALUE = 6;
    /**
     * Returned by internalGetValueMap as protobuf's number-to-constant lookup used when parsing.
     */
    private static EnumLiteMap<HqInterface$MarketStatus> internalValueMap = new MarketStatusValueMap();
    /**
     * Cached copy of values(), so valueOf(EnumValueDescriptor) can index by descriptor position
     * without cloning the array on each call.
     */
    private static final HqInterface$MarketStatus[] VALUES = values();
    private final int index;
    private final int value;

    public final int getNumber() {
        return this.value;
    }

    /**
     * Returns null for any number outside 0 to 6, for example valueOf(7), so callers must handle
     * null for unknown wire values.
     */
    public static HqInterface$MarketStatus valueOf(int value) {
        switch (value) {
            case 0:
                return MARKET_NOT_OPEN;
            case 1:
                return COLLECTIVE_BIDDING;
            case 2:
                return MARKET_OPENING;
            case 3:
                return MARKET_REST;
            case 4:
                return MARKET_CLOSED;
            case 5:
                return CAN_RECOVERY_TRADE_BREAK;
            case 6:
                return NO_RECOVERY_TRADE_BREAK;
        }
        return null;
    }

    public static EnumLiteMap<HqInterface$MarketStatus> internalGetValueMap() {
        return internalValueMap;
    }

    public final EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(this.index);
    }

    public final EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final EnumDescriptor getDescriptor() {
        // Position 3 in HqInterface's enum list must match this enum's place in the descriptor,
        // because getValueDescriptor and the type check in valueOf rely on it.
        return HqInterface.getDescriptor().getEnumTypes().get(3);
    }

    public static HqInterface$MarketStatus valueOf(EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor())
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        return VALUES[desc.getIndex()];
    }

    private HqInterface$MarketStatus(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
