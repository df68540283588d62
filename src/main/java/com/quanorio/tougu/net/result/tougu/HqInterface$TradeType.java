package com.quanorio.tougu.net.result.tougu;

import unnamed.bau;
import unnamed.kj;
import unnamed.kk;
import unnamed.ml;
import unnamed.nv;

/**
 * Numbers start at 1 while positions start at 0, so Buy has index 0 but number 1.
 */
public enum HqInterface$TradeType
    implements nv
{
    Buy(0, 1),
    Sell(1, 2);

    public static final int Buy_VALUE = 1;
    public static final int Sell_VALUE = 2;
    private static ml<HqInterface$TradeType> internalValueMap = new bau();
    private static final HqInterface$TradeType VALUES[] = values();
    private final int index;
    private final int value;

    @Override
    public final int getNumber()
    {
        return value;
    }

    /**
     * Listing the default first changes nothing: 0 and every number other than 1 or 2 return null.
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

    public static ml<HqInterface$TradeType> internalGetValueMap()
    {
        return internalValueMap;
    }

    public final kk getValueDescriptor()
    {
        return (kk)getDescriptor().e().get(index);
    }

    public final kj getDescriptorForType()
    {
        return getDescriptor();
    }

    public static final kj getDescriptor()
    {
        // Position 5 in h() belongs to this enum.
        return (kj)HqInterface.getDescriptor().h().get(5);
    }

    public static HqInterface$TradeType valueOf(kk valuedescriptor)
    {
        if (valuedescriptor.f() != getDescriptor())
        {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        } else
        {
            return VALUES[valuedescriptor.a()];
        }
    }

    private HqInterface$TradeType(int index, int value)
    {
        this.index = index;
        this.value = value;
    }
}
