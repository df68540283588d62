/*
 * Maps the four security type constants between their protobuf wire numbers and their schema
 * descriptors. Each constant pairs index, its position in declaration order used against the
 * descriptor's value list, with value, the number that getNumber returns and valueOf(int) matches.
 * The numbers are large exact constants, 0x10000000 through 0x40000000, so index and number never
 * coincide: SECURITY_TYPE_STOCK has index 1 and number 0x20000000.
 */
package com.quanorio.tougu.net.result.tougu;

import unnamed.SecurityTypeValueMap;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum HqInterface$SecurityType
    implements ProtocolMessageEnum
{
    SECURITY_TYPE_INDEX(0, 0x10000000),
    SECURITY_TYPE_STOCK(1, 0x20000000),
    SECURITY_TYPE_FUND(2, 0x30000000),
    SECURITY_TYPE_ZQ(3, 0x40000000);

    public static final int SECURITY_TYPE_FUND_VALUE = 0x30000000;
    public static final int SECURITY_TYPE_INDEX_VALUE = 0x10000000;
    public static final int SECURITY_TYPE_STOCK_VALUE = 0x20000000;
    public static final int SECURITY_TYPE_ZQ_VALUE = 0x40000000;
    private static EnumLiteMap<HqInterface$SecurityType> internalValueMap = new SecurityTypeValueMap();
    /**
     * Cached copy of values() in declaration order, read by valueOf(EnumValueDescriptor) at the
     * descriptor's index.
     */
    private static final HqInterface$SecurityType VALUES[] = values();
    private final int index;
    private final int value;

    @Override
    public final int getNumber()
    {
        return value;
    }

    /**
     * Matches exact numbers only, so 0 and any nearby value such as 0x20000001 return null rather
     * than the closest type.
     */
    public static HqInterface$SecurityType valueOf(int i)
    {
        switch (i)
        {
        case 0x10000000:
            return SECURITY_TYPE_INDEX;

        case 0x20000000:
            return SECURITY_TYPE_STOCK;

        case 0x30000000:
            return SECURITY_TYPE_FUND;

        case 0x40000000:
            return SECURITY_TYPE_ZQ;

        default:
            return null;
        }
    }

    public static EnumLiteMap<HqInterface$SecurityType> internalGetValueMap()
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
        // Position 1 in getEnumTypes() belongs to this enum. Changing it would make getValueDescriptor index
        // into another entry.
        return HqInterface.getDescriptor().getEnumTypes().get(1);
    }

    /**
     * The descriptor check is by reference; a descriptor from any other enum type throws before
     * VALUES is read.
     */
    public static HqInterface$SecurityType valueOf(EnumValueDescriptor valuedescriptor)
    {
        if (valuedescriptor.getType() != getDescriptor())
        {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        } else
        {
            return VALUES[valuedescriptor.getIndex()];
        }
    }

    private HqInterface$SecurityType(int index, int value)
    {
        this.index = index;
        this.value = value;
    }
}
