/*
 * Read access to a repeated list of FundNetValue entries. getFundNetValueCount gives the size, and
 * the indexed and list getters return the same entries either as messages or as builder views.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$FundNetValueListOrBuilder extends MessageLiteOrBuilder {
    public abstract List<HqInterface$FundNetValue> getFundNetValueList();

    public abstract HqInterface$FundNetValue getFundNetValue(int index);

    public abstract int getFundNetValueCount();

    public abstract List<? extends HqInterface$FundNetValueOrBuilder> getFundNetValueOrBuilderList();

    public abstract HqInterface$FundNetValueOrBuilder getFundNetValueOrBuilder(int index);
}
