/*
 * Read accessors for a repeated list of HqInterface$SecuritySyncItem entries, by position, count,
 * whole list, or OrBuilder view, with positions from 0 to getSecuritySyncItemCount() minus 1.
 */
package com.quanorio.tougu.net.result.tougu;

import java.util.List;

import com.google.protobuf.MessageLiteOrBuilder;

public interface HqInterface$SecuritySyncListOrBuilder
    extends MessageLiteOrBuilder
{

    public abstract HqInterface$SecuritySyncItem getSecuritySyncItem(int i);

    public abstract int getSecuritySyncItemCount();

    public abstract List<HqInterface$SecuritySyncItem> getSecuritySyncItemList();

    public abstract HqInterface$SecuritySyncItemOrBuilder getSecuritySyncItemOrBuilder(int i);

    public abstract List<? extends HqInterface$SecuritySyncItemOrBuilder> getSecuritySyncItemOrBuilderList();
}
