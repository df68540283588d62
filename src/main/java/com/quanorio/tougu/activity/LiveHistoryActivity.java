/*
 * Opens a live room's history: goToLiveHistoryActivity packs the room id, user id and room name
 * into extras, and onCreate places the history list fragment in the base frame's content area
 * under a fixed title.
 */
package com.quanorio.tougu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quanorio.tougu.R;
import com.quanorio.tougu.fragments.LiveHistoryListFragment;
import com.quanorio.tougu.net.result.live.LiveRoomInfoResult;

/**
 * The past days of a live room (LiveHistoryListFragment, which reads the room id from extra "id").
 */
public class LiveHistoryActivity extends BaseActivity {

	public static void goToLiveHistoryActivity(Context context, String roomId, String userId, LiveRoomInfoResult roomInfo) {
		Intent intent = new Intent(context, LiveHistoryActivity.class);
		intent.putExtra("id", roomId);
		intent.putExtra("user_id", userId);
		// The room name is null when no room info is passed.
		intent.putExtra("room_name", roomInfo == null ? null : roomInfo.getRoom_name());
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("直播历史");
		// Added only on first creation; after a recreate the fragment manager restores the
		// fragment itself, and adding it again would stack a second list.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content, new LiveHistoryListFragment()).commit();
		}
	}
}
