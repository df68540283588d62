/*
 * Read accessors for a repeated list of HqInterface$SecuritySummary entries, by position, as a
 * count, as a whole list, or as the OrBuilder view; positions run from 0 to getSummaryCount()
 * minus 1.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public interface HqInterface$SecuritySummaryListOrBuilder
    extends MessageLiteOrBuilder
{

    public abstract HqInterface$SecuritySummary getSummary(int i);

    public abstract int getSummaryCount();

    public abstract List<HqInterface$SecuritySummary> getSummaryList();

    public abstract HqInterface$SecuritySummaryOrBuilder getSummaryOrBuilder(int i);

    public abstract List<? extends HqInterface$SecuritySummaryOrBuilder> getSummaryOrBuilderList();
}
