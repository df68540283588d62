/*
 * Keeps chat groups and user details in a local SQLite file through OrmLite, behind a single
 * shared helper. The tables are made once, when the file is first created. Each write or query
 * fetches the DAO for its table. Every SQL failure is logged and swallowed, so callers never see
 * an exception: writes simply stop partway, and queries return an empty list.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.quanorio.tougu.layout.self.data.MessageGroupItemInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The local message store: the user's chat groups (message_group) and the users met in the
 * message screens (user_detail_info), so the lists show without a network.
 */
public class MessageDatabase extends OrmLiteSqliteOpenHelper {

	private static final String DB_NAME = "message.db";
	private static MessageDatabase instance;

	/**
	 * Synchronized so that two threads can't build two helpers over the same file. It keeps the
	 * application context so that the shared instance doesn't hold on to an activity.
	 */
	public static synchronized MessageDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new MessageDatabase(context.getApplicationContext());
		}
		return instance;
	}

	private MessageDatabase(Context context) {
		// Schema version 1. onUpgrade does nothing, so raising this number leaves the existing
		// tables as they are.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// Both tables are made in one try block, so if the first one fails, the second is not
			// attempted.
			TableUtils.createTableIfNotExists(connectionSource, MessageGroupItemInfo.class);
			TableUtils.createTableIfNotExists(connectionSource, UserListResult.UserDetailInfo.class);
		} catch (SQLException e) {
			AppLogger.error("MessageDatabase", e.toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}

	private Dao<MessageGroupItemInfo, Long> groups() throws SQLException {
		return getDao(MessageGroupItemInfo.class);
	}

	private Dao<UserListResult.UserDetailInfo, String> users() throws SQLException {
		return getDao(UserListResult.UserDetailInfo.class);
	}

	/** Keeps the users (one row per user id). */
	public void addUserItems(List<UserListResult.UserDetailInfo> items) {
		try {
			Dao<UserListResult.UserDetailInfo, String> dao = users();
			for (UserListResult.UserDetailInfo item : items) {
				// createOrUpdate matches on the entity's id, so a user saved twice updates its one
				// row rather than adding another.
				dao.createOrUpdate(item);
			}
		} catch (SQLException e) {
			AppLogger.error("MessageDatabase", e.toString());
		}
	}

	/** Drops the groups kept for the user. */
	public void delGroupByUserId(String userId) {
		try {
			DeleteBuilder<MessageGroupItemInfo, Long> delete = groups().deleteBuilder();
			// Removes every row whose userId column equals the given id. A null id matches no row
			// through eq.
			delete.where().eq("userId", userId);
			delete.delete();
		} catch (SQLException e) {
			AppLogger.error("MessageDatabase", e.toString());
		}
	}

	/** Keeps the groups (one row per conversation). */
	public void updateGroupList(List<MessageGroupItemInfo> items) {
		try {
			Dao<MessageGroupItemInfo, Long> dao = groups();
			for (MessageGroupItemInfo item : items) {
				dao.createOrUpdate(item);
			}
		} catch (SQLException e) {
			AppLogger.error("MessageDatabase", e.toString());
		}
	}

	/** The groups kept for the user; empty when there are none. */
	public List<MessageGroupItemInfo> queryGroupList(String userId) {
		try {
			// Reads the rows whose userId column equals the given id. After a failure the empty
			// list is fresh, so changing it affects nothing stored.
			return groups().queryForEq("userId", userId);
		} catch (SQLException e) {
			AppLogger.error("MessageDatabase", e.toString());
			return new ArrayList<MessageGroupItemInfo>();
		}
	}
}
