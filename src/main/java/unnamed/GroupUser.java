package unnamed;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A member of a chat group.
 */
@DatabaseTable(tableName = "group_user")
public class GroupUser extends ChatUser {
}
