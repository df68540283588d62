/*
 * Read accessors for one item in a security sync list: group id and name, order id, market type,
 * security code and type, and a HqInterface$RetCode result, each paired with a hasX presence
 * check.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface HqInterface$SecuritySyncItemOrBuilder
    extends MessageLiteOrBuilder
{

    public abstract int getGroupId();

    public abstract String getGroupName();

    public abstract ByteString getGroupNameBytes();

    public abstract HqInterface$MarketType getMarketType();

    public abstract int getOrderId();

    /**
     * The RetCode is per item, so each entry of a sync list can report its own result.
     */
    public abstract HqInterface$RetCode getRetCode();

    public abstract String getSecurityCode();

    public abstract ByteString getSecurityCodeBytes();

    public abstract HqInterface$SecurityType getSecurityType();

    public abstract boolean hasGroupId();

    public abstract boolean hasGroupName();

    public abstract boolean hasMarketType();

    public abstract boolean hasOrderId();

    public abstract boolean hasRetCode();

    public abstract boolean hasSecurityCode();

    public abstract boolean hasSecurityType();
}
