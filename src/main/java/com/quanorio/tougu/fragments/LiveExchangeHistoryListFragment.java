package com.quanorio.tougu.fragments;

/**
 * What the audience said on a past day of a live room (arguments "room_id", "room_history_time").
 */
public class LiveExchangeHistoryListFragment extends LiveExchangeListFragment {
}
