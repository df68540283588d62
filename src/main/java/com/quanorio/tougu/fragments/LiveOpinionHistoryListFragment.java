package com.quanorio.tougu.fragments;

/**
 * The adviser's opinions of a past day of a live room (arguments "room_id", "room_history_time").
 */
public class LiveOpinionHistoryListFragment extends LiveOpinionListFragment {
}
