/*
 * Maps the seven security attribute constants between their protobuf wire numbers and their schema
 * descriptors. Each constant carries two ints: index, its position in declaration order and in the
 * descriptor's value list, and value, the number that getNumber returns and valueOf(int) matches.
 * The numbers are the distinct powers of two from 64 down to 1, one per constant.
 * getValueDescriptor and valueOf(EnumValueDescriptor) both rely on the declaration order here
 * matching the value order in the descriptor that HqInterface supplies at position 2.
 */
package com.quanorio.tougu.net.result.tougu;

import unnamed.SecurityAttrValueMap;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum HqInterface$SecurityAttr
    implements ProtocolMessageEnum
{
    SECURITY_PROPERTY_TS(0, 64),
    SECURITY_PROPERTY_XG(1, 32),
    SECURITY_PROPERTY_CQ(2, 16),
    SECURITY_PROPERTY_CX(3, 8),
    SECURITY_PROPERTY_JG(4, 4),
    SECURITY_PROPERTY_GG(5, 2),
    SECURITY_PROPERTY_ST(6, 1);

    public static final int SECURITY_PROPERTY_CQ_VALUE = 16;
    public static final int SECURITY_PROPERTY_CX_VALUE = 8;
    public static final int SECURITY_PROPERTY_GG_VALUE = 2;
    public static final int SECURITY_PROPERTY_JG_VALUE = 4;
    public static final int SECURITY_PROPERTY_ST_VALUE = 1;
    public static final int SECURITY_PROPERTY_TS_VALUE = 64;
    public static final int SECURITY_PROPERTY_XG_VALUE = 32;
    private static EnumLiteMap<HqInterface$SecurityAttr> internalValueMap = new SecurityAttrValueMap();
    /**
     * Cached because values() returns a new array on each call; valueOf(EnumValueDescriptor)
     * indexes it by descriptor position.
     */
    private static final HqInterface$SecurityAttr VALUES[] = values();
    private final int index;
    private final int value;

    @Override
    public final int getNumber()
    {
        return value;
    }

    /**
     * Matches only a single exact number, so a combined value returns null: valueOf(3), the sum of
     * ST's 1 and GG's 2, hits no case.
     */
    public static HqInterface$SecurityAttr valueOf(int i)
    {
        switch (i)
        {
        case 1:
            return SECURITY_PROPERTY_ST;

        case 2:
            return SECURITY_PROPERTY_GG;

        case 4:
            return SECURITY_PROPERTY_JG;

        case 8:
            return SECURITY_PROPERTY_CX;

        case 16:
            return SECURITY_PROPERTY_CQ;

        case 32:
            return SECURITY_PROPERTY_XG;

        case 64:
            return SECURITY_PROPERTY_TS;

        default:
            return null;
        }
    }

    public static EnumLiteMap<HqInterface$SecurityAttr> internalGetValueMap()
    {
        return internalValueMap;
    }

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
        // Position 2 in getEnumTypes() belongs to this enum. SecurityType uses 1, TradingStatus 4 and
        // TradeType 5.
        return HqInterface.getDescriptor().getEnumTypes().get(2);
    }

    /**
     * The type check compares descriptors by reference. VALUES[getIndex()] then works because
     * VALUES follows declaration order, so index 4 yields SECURITY_PROPERTY_JG.
     */
    public static HqInterface$SecurityAttr valueOf(EnumValueDescriptor valuedescriptor)
    {
        if (valuedescriptor.getType() != getDescriptor())
        {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        } else
        {
            return VALUES[valuedescriptor.getIndex()];
        }
    }

    private HqInterface$SecurityAttr(int index, int value)
    {
        this.index = index;
        this.value = value;
    }
}
