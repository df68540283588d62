package com.quanorio.tougu.layout.self.data;

import com.j256.ormlite.table.DatabaseTable;

/**
 * Adds nothing to UserItem. It only gives ORMLite the table name user_detail_info.
 */
@DatabaseTable(tableName = "user_detail_info")
public class FansList$FansItem extends UserItem{

}
