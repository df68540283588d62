/*
 * Maps the two trade types, Buy and Sell, between their protobuf wire numbers and their schema
 * descriptors. Each constant pairs index, its declaration position used against the descriptor's
 * value list, with value, the number that getNumber returns: Buy has index 0 and number 1, and
 * Sell has index 1 and number 2.
 */
package com.quanorio.tougu.net.result.tougu;

import unnamed.TradeTypeValueMap;
import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.ProtocolMessageEnum;

public enum HqInterface$TradeType
    implements ProtocolMessageEnum
{
    Buy(0, 1),
    Sell(1, 2);

    public static final int Buy_VALUE = 1;
    public static final int Sell_VALUE = 2;
    private static EnumLiteMap<HqInterface$TradeType> internalValueMap = new TradeTypeValueMap();
    private static final HqInterface$TradeType VALUES[] = values();
    private final int index;
    private final int value;

    @Override
    public final int getNumber()
    {
        return value;
    }

    /**
     * The default label comes first but is still taken only when no case matches; 0, which is
     * Buy's index rather than its number, returns null.
     */
    public static HqInterface$TradeType valueOf(int i)
    {
        switch (i)
        {
        default:
            return null;

        case 1:
            return Buy;

        case 2:
            return Sell;
        }
    }

    public static EnumLiteMap<HqInterface$TradeType> internalGetValueMap()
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
        // Position 5 in getEnumTypes() belongs to this enum.
        return HqInterface.getDescriptor().getEnumTypes().get(5);
    }

    /**
     * Reads VALUES at the descriptor's index, so index 1 yields Sell even though Sell's number is
     * 2.
     */
    public static HqInterface$TradeType valueOf(EnumValueDescriptor valuedescriptor)
    {
        if (valuedescriptor.getType() != getDescriptor())
        {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        } else
        {
            return VALUES[valuedescriptor.getIndex()];
        }
    }

    private HqInterface$TradeType(int index, int value)
    {
        this.index = index;
        this.value = value;
    }
}
