/*
 * Maps the twelve trading status constants between their protobuf wire numbers and their schema
 * descriptors. Each constant pairs index, its declaration position 0 to 11 used against the
 * descriptor's value list and VALUES, with value, the number that getNumber returns and
 * valueOf(int) matches. The numbers fall in separate groups: 0, 2 and 3, then 101 to 107, then 901
 * and 902. Index and number therefore agree only for TRADING_STATUS_UNDEF.
 */
package com.quanorio.tougu.net.result.tougu;

import unnamed.TradingStatusValueMap;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum HqInterface$TradingStatus
    implements ProtocolMessageEnum
{
    TRADING_STATUS_UNDEF(0, 0),
    TRADING_STATUS_HALT(1, 2),
    TRADING_STATUS_RESUME(2, 3),
    TRADING_STATUS_FIRSTDAY(3, 101),
    TRADING_STATUS_NEWSTOCK(4, 102),
    TRADING_STATUS_NORMAL(5, 103),
    TRADING_STATUS_PRICE(6, 104),
    TRADING_STATUS_AUCTION(7, 105),
    TRADING_STATUS_SELL(8, 106),
    TRADING_STATUS_LONGHALT(9, 107),
    TRADING_STATUS_PAUSE(10, 901),
    TRADING_STATUS_TERMINATE(11, 902);

    public static final int TRADING_STATUS_AUCTION_VALUE = 105;
    public static final int TRADING_STATUS_FIRSTDAY_VALUE = 101;
    public static final int TRADING_STATUS_HALT_VALUE = 2;
    public static final int TRADING_STATUS_LONGHALT_VALUE = 107;
    public static final int TRADING_STATUS_NEWSTOCK_VALUE = 102;
    public static final int TRADING_STATUS_NORMAL_VALUE = 103;
    public static final int TRADING_STATUS_PAUSE_VALUE = 901;
    public static final int TRADING_STATUS_PRICE_VALUE = 104;
    public static final int TRADING_STATUS_RESUME_VALUE = 3;
    public static final int TRADING_STATUS_SELL_VALUE = 106;
    public static final int TRADING_STATUS_TERMINATE_VALUE = 902;
    public static final int TRADING_STATUS_UNDEF_VALUE = 0;
    private static EnumLiteMap<HqInterface$TradingStatus> internalValueMap = new TradingStatusValueMap();
    /**
     * Cached copy of values() in declaration order; its positions must line up with the
     * descriptor's value order for valueOf(EnumValueDescriptor).
     */
    private static final HqInterface$TradingStatus VALUES[] = values();
    /**
     * Position in declaration order, 0 to 11, used for descriptor lookups.
     */
    private final int index;
    /**
     * The wire number: TRADING_STATUS_PAUSE stores 901 here while its index is 10.
     */
    private final int value;

    @Override
    public final int getNumber()
    {
        return value;
    }

    /**
     * Matches exact numbers only, so the gaps return null: valueOf(1), valueOf(100) and
     * valueOf(900) all give null, while 0 maps to TRADING_STATUS_UNDEF rather than null.
     */
    public static HqInterface$TradingStatus valueOf(int i)
    {
        switch (i)
        {
        case 0:
            return TRADING_STATUS_UNDEF;

        case 2:
            return TRADING_STATUS_HALT;

        case 3:
            return TRADING_STATUS_RESUME;

        case 101:
            return TRADING_STATUS_FIRSTDAY;

        case 102:
            return TRADING_STATUS_NEWSTOCK;

        case 103:
            return TRADING_STATUS_NORMAL;

        case 104:
            return TRADING_STATUS_PRICE;

        case 105:
            return TRADING_STATUS_AUCTION;

        case 106:
            return TRADING_STATUS_SELL;

        case 107:
            return TRADING_STATUS_LONGHALT;

        case 901:
            return TRADING_STATUS_PAUSE;

        case 902:
            return TRADING_STATUS_TERMINATE;

        default:
            return null;
        }
    }

    public static EnumLiteMap<HqInterface$TradingStatus> internalGetValueMap()
    {
        return internalValueMap;
    }

    /**
     * Uses index, not the number: for TRADING_STATUS_TERMINATE it reads position 11, since 902
     * would be far past the end of the twelve-value list.
     */
    public final EnumValueDescriptor getValueDescriptor()
    {
        return getDescriptor().getValues().get(index);
    }

    public final EnumDescriptor getDescriptorForType()
    {
        return getDescriptor();
    }

    public static final EnumDescriptor getDescriptor()
    {
        // Position 4 in getEnumTypes() belongs to this enum.
        return HqInterface.getDescriptor().getEnumTypes().get(4);
    }

    /**
     * Throws IllegalArgumentException when getType() of the given descriptor is not this enum's
     * descriptor.
     */
    public static HqInterface$TradingStatus valueOf(EnumValueDescriptor valuedescriptor)
    {
        if (valuedescriptor.getType() != getDescriptor())
        {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        } else
        {
            // VALUES is read by descriptor position, so position 10 yields TRADING_STATUS_PAUSE.
            return VALUES[valuedescriptor.getIndex()];
        }
    }

    private HqInterface$TradingStatus(int index, int value)
    {
        this.index = index;
        this.value = value;
    }
}
