/*
 * Maps one message-list entry to an ORMLite table, storing name, avatar URL, content, sign and
 * verified flags and a timestamp directly as columns rather than through foreign objects. The row
 * key is generated by the database, while msgId holds the caller's id, so the two are separate
 * values. The type-item map is kept only in memory.
 */
package com.quanorio.tougu.bean;

import android.util.SparseArray;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.quanorio.tougu.UserMessageInfo;

@DatabaseTable(tableName = MsgItemBean.TABLE_NAME)
public class MsgItemBean {

    public static final String TABLE_NAME = "user_msg_info";
    /**
     * Equals the column derived from the msgId field, not the generated id column.
     */
    public static final String ID = "msgId";
    public static final String USER_NAME = "user_id";
    /**
     * Equals the column derived from the time field.
     */
    public static final String TIME = "time";

    /**
     * Assigned by the database on insert; a bean not yet saved holds 0.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private boolean isNew = true;
    /**
     * Stored in column user_id; rows inserted without a value get "0".
     */
    @DatabaseField(columnName = USER_NAME, defaultValue = "0")
    private String userId;

    /**
     * Not annotated, so it is not stored and is empty after a bean is read back.
     */
    private SparseArray<UserMessageInfo.TypeItem> typeItems = new SparseArray<UserMessageInfo.TypeItem>();

    @DatabaseField
    private int type;
    @DatabaseField
    private long msgId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String headUrl;
    @DatabaseField
    private boolean isSign;
    @DatabaseField
    private boolean isV;
    @DatabaseField
    private String content;
    @DatabaseField
    private long time;

    public MsgItemBean() {
    }

    /**
     * The id argument goes to msgId, not the generated key; time is set to the current
     * milliseconds.
     */
    public MsgItemBean(int type, long id, String name, String headUrl, String content, boolean sign, boolean v) {
        this.name = name;
        this.type = type;
        this.msgId = id;
        this.headUrl = headUrl;
        this.content = content;
        this.isSign = sign;
        this.isV = v;
        this.time = System.currentTimeMillis();
    }

    public String getContent() {
        return content;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public SparseArray<UserMessageInfo.TypeItem> getTypeItems() {
        return typeItems;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Reads the same flag as isNew.
     */
    public boolean hasNew() {
        return isNew;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSign() {
        return isSign;
    }

    public boolean isV() {
        return isV;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeItems(SparseArray<UserMessageInfo.TypeItem> typeItems) {
        this.typeItems = typeItems;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setV(boolean v) {
        isV = v;
    }
}
