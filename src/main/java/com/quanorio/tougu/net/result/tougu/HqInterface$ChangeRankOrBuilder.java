/*
 * Read access to a repeated list of InduSecuritySummary items. getItemCount bounds the index
 * passed to getItem and getItemOrBuilder, and the two list getters expose the same entries as
 * messages or as builder views.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HqInterface$ChangeRankOrBuilder extends MessageLiteOrBuilder {
    public abstract List<HqInterface$InduSecuritySummary> getItemList();

    public abstract HqInterface$InduSecuritySummary getItem(int index);

    public abstract int getItemCount();

    public abstract List<? extends HqInterface$InduSecuritySummaryOrBuilder> getItemOrBuilderList();

    public abstract HqInterface$InduSecuritySummaryOrBuilder getItemOrBuilder(int index);
}
