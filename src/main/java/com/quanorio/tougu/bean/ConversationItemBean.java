/*
 * Maps one conversation entry to an ORMLite table, with its latest message and the other user
 * stored as foreign rows that are created on save and loaded on read. Getters that reach into msg
 * or toUser fall back to fixed defaults when that object is absent, so code can read a bean whose
 * message or user was never attached. The type-item map is kept only in memory and is not written
 * to the table.
 */
package com.quanorio.tougu.bean;

import android.util.SparseArray;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.quanorio.tougu.UserMessageInfo;
import com.quanorio.tougu.layout.self.data.MessageBody;
import com.quanorio.tougu.layout.self.data.MessageBodyConverastion;
import com.quanorio.tougu.layout.self.data.UserItem;

@DatabaseTable(tableName = ConversationItemBean.TABLE_NAME)
public class ConversationItemBean {

    /**
     * 个人
     */
    public static final int TYPE_P2P = 1;

    /**
     * 群组消息
     */
    public static final int TYPE_GROUP = 2;

    /**
     * 通知类消息
     */
    public static final int TYPE_NOTIFICATION = 3;
    public static final String TABLE_NAME = "user_msg_info";
    public static final String ID = "msgId";
    public static final String USER_NAME = "user_id";
    public static final String TIME = "time";
    /**
     * Equals the column name ORMLite derives from the isDelete field name.
     */
    public static final String DELETE = "isDelete";
    @DatabaseField
    private boolean isDelete = false;
    /**
     * Not annotated, so not persisted; after a bean is read back from the database this starts as
     * an empty map.
     */
    private SparseArray<UserMessageInfo.TypeItem> typeItems = new SparseArray<UserMessageInfo.TypeItem>();
    @DatabaseField
    private long conversationId;
    /**
     * foreignAutoCreate inserts the message row when this bean is saved and the message has no id
     * yet; foreignAutoRefresh loads the message's fields when this row is read.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private MessageBodyConverastion msg;
    /**
     * String primary key chosen by the caller; no constructor sets it, so setId must run before
     * the bean is created in the table.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private long groupId;
    @DatabaseField
    private int groupType;
    @DatabaseField
    private int type;
    @DatabaseField
    private String name;
    @DatabaseField
    private boolean isNew = true;
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private UserItem toUser;
    @DatabaseField
    private int userNum;
    /**
     * Stored in column user_id; rows inserted without a value get "0".
     */
    @DatabaseField(columnName = USER_NAME, defaultValue = "0")
    private String userId;

    public ConversationItemBean() {
    }

    /**
     * The message id is the conversation id as text, headUrl is stored as the message content, and
     * the message time is now; title becomes the displayed name.
     */
    public ConversationItemBean(int type, long id, String title, String name, String headUrl, boolean sign, boolean v) {
        this.name = title;
        this.type = type;
        this.conversationId = id;
        msg = new MessageBodyConverastion();
        msg.setId(String.valueOf(id));
        msg.setContent(headUrl);
        msg.setCtime(System.currentTimeMillis());
    }

    /**
     * Wraps the given MessageBody in a new conversation message object instead of keeping the
     * passed instance.
     */
    public ConversationItemBean(int type, String id, String name, boolean isNew, int userNum, MessageBody msg, UserItem toUser) {
        this.name = name;
        this.type = type;
        this.userId = id;
        this.isNew = isNew;
        this.msg = new MessageBodyConverastion(msg);
        this.userNum = userNum;
        this.toUser = toUser;
    }

    /**
     * Keeps the passed message object itself, so later changes to it show through this bean.
     */
    public ConversationItemBean(int type, String id, String name, boolean isNew, int userNum, MessageBodyConverastion msg, UserItem toUser) {
        this.name = name;
        this.type = type;
        this.userId = id;
        this.isNew = isNew;
        this.msg = msg;
        this.userNum = userNum;
        this.toUser = toUser;
    }

    public String getContent() {
        // Returns "" rather than null when either the message or its content is missing.
        String content = (msg != null ? msg.getContent() : null);
        return content != null ? content : "";
    }

    public int getContentType() {
        // Falls back to content type 1 when no message is attached.
        return msg != null ? msg.getContentType() : 1;
    };

    public long getConversationId() {
        return conversationId;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getHeadUrl() {
        return toUser != null ? toUser.getHeadImage() : null;
    }

    public String getId() {
        return id;
    }

    public MessageBodyConverastion getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public long getNotificationId() {
        // -1 stands for the lack of a message.
        return msg != null ? msg.getNotificationID() : -1;
    };

    public long getTime() {
        // The time comes from the message's ctime; 0 when no message is attached.
        return msg != null ? msg.getCtime() : 0;
    }

    public UserItem getToUser() {
        return toUser;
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

    public int getUserNum() {
        return userNum;
    }

    /**
     * Reads the same flag as isNew.
     */
    public boolean hasNew() {
        return isNew;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSign() {
        // Always false; no sign state is held here.
        return false;
    }

    public boolean isV() {
        // True only when the user's signV is exactly 1, so a value of 2 gives false, as does a
        // missing user.
        return toUser != null ? toUser.getSignV() == 1 : false;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsg(MessageBodyConverastion msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setToUser(UserItem toUser) {
        // When a user is already attached, the existing instance is kept and the new one is passed
        // to its setUser; the reference is replaced only when none was set.
        if(this.toUser != null) {
            this.toUser.setUser(toUser);
        } else {
            this.toUser = toUser;
        }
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

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }
}
