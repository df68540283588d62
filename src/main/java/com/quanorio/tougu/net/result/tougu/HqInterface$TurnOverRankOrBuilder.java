/*
 * Read accessors for a repeated list of HqInterface$InduSecuritySummary items, by position, count,
 * whole list, or OrBuilder view, with the same shape and item type as the slide rank interface.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public interface HqInterface$TurnOverRankOrBuilder
    extends MessageLiteOrBuilder
{

    public abstract HqInterface$InduSecuritySummary getItem(int i);

    public abstract int getItemCount();

    public abstract List<HqInterface$InduSecuritySummary> getItemList();

    public abstract HqInterface$InduSecuritySummaryOrBuilder getItemOrBuilder(int i);

    public abstract List<? extends HqInterface$InduSecuritySummaryOrBuilder> getItemOrBuilderList();
}
