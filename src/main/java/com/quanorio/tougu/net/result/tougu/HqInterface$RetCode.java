/*
 * Protobuf enum of response status codes returned by HqPackage's getRetCode, with nine constants
 * numbered 0 to 8 whose descriptor index equals their wire number. NoError is number 0, and the
 * other eight report request, stock-list, token or server failures. valueOf(int) and
 * valueOf(EnumValueDescriptor) convert back to constants, and getDescriptor binds the type to
 * HqInterface's file descriptor.
 */
package com.quanorio.tougu.net.result.tougu;

import com.google.protobuf.Descriptors.EnumDescriptor;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Descriptors.EnumValueDescriptor;
import com.google.protobuf.ProtocolMessageEnum;
import unnamed.RetCodeValueMap;

public enum HqInterface$RetCode implements ProtocolMessageEnum {
    NoError(0, 0),
    BadParameters(1, 1),
    BadRequest(2, 2),
    NoSuchApiImplemented(3, 3),
    StockNotExist(4, 4),
    StockAlreadyExist(5, 5),
    StockOverLimit(6, 6),
    AccessTokenInvalid(7, 7),
    ServerError(8, 8);

    public static final int NoError_VALUE = 0;
    public static final int BadParameters_VALUE = 1;
    public static final int BadRequest_VALUE = 2;
    public static final int NoSuchApiImplemented_VALUE = 3;
    public static final int StockNotExist_VALUE = 4;
    public static final int StockAlreadyExist_VALUE = 5;
    public static final int StockOverLimit_VALUE = 6;
    public static final int AccessTokenInvalid_VALUE = 7;
    public static final int ServerError_VALUE = 8;
    /**
     * Exposed through internalGetValueMap for protobuf's lookup of constants by wire number.
     */
    private static EnumLiteMap<HqInterface$RetCode> internalValueMap = new RetCodeValueMap();
    private static final HqInterface$RetCode[] VALUES = values();
    private final int index;
    private final int value;

    public final int getNumber() {
        return this.value;
    }

    /**
     * Maps a wire number to its constant, for example valueOf(7) gives AccessTokenInvalid. Any
     * number outside 0 to 8 returns null rather than throwing.
     */
    public static HqInterface$RetCode valueOf(int value) {
        switch (value) {
            case 0:
                return NoError;
            case 1:
                return BadParameters;
            case 2:
                return BadRequest;
            case 3:
                return NoSuchApiImplemented;
            case 4:
                return StockNotExist;
            case 5:
                return StockAlreadyExist;
            case 6:
                return StockOverLimit;
            case 7:
                return AccessTokenInvalid;
            case 8:
                return ServerError;
        }
        return null;
    }

    public static EnumLiteMap<HqInterface$RetCode> internalGetValueMap() {
        return internalValueMap;
    }

    public final EnumValueDescriptor getValueDescriptor() {
        return getDescriptor().getValues().get(this.index);
    }

    public final EnumDescriptor getDescriptorForType() {
        return getDescriptor();
    }

    public static final EnumDescriptor getDescriptor() {
        // Index 6 in HqInterface's enum list must be this enum's position in the descriptor, or
        // getValueDescriptor and the type check in valueOf will mismatch.
        return HqInterface.getDescriptor().getEnumTypes().get(6);
    }

    public static HqInterface$RetCode valueOf(EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor())
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        // Indexes VALUES by descriptor position, which works because the constant order matches
        // the index passed to each constructor.
        return VALUES[desc.getIndex()];
    }

    private HqInterface$RetCode(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
