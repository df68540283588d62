package com.quanorio.tougu.layout.self.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite entity in the msg_user_info table. Changing the TABLE_NAME value maps the class to a
 * different table and leaves rows under the old name unread.
 */
@DatabaseTable(tableName = MessageUserInfo.TABLE_NAME)
public class MessageUserInfo {
	
	public static final String TABLE_NAME = "msg_user_info";
    
    /**
     * Fields are package-private so UserItem.setUser can read them directly. Renaming one means
     * updating that method too.
     */
    @DatabaseField
    String city;
    
    /**
     * Must be non-null when a row is written. With foreignAutoCreate, a group whose id is not yet
     * set is inserted first. With foreignAutoRefresh, the whole group is loaded when this row is
     * queried.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    MessageGroupItemInfo group;
    
    @DatabaseField
    int growupVal;
    
    @DatabaseField
    String headImage;
    
    /**
     * id, not userId, is the primary key, so rows may share a userId as long as their ids differ.
     * A second create with the same id fails.
     */
    @DatabaseField(id = true)
    String id;
    
    @DatabaseField
    int isAdviser;
    
    @DatabaseField
    String passportName;
    
    @DatabaseField
    String province;
    
    @DatabaseField
    int relationStatus;
    
    @DatabaseField
    int signV;
    
    @DatabaseField
    int type;
    
    @DatabaseField
    String typeDesc;
    
    @DatabaseField
    String userId;
    
    @DatabaseField
    String userName;

    /**
     * @return the city
     */
    public String getCity() {
        return city;
    }

    /**
     * @param city the city to set
     */
    public void setCity(String city) {
        this.city = city;
    }

    public MessageGroupItemInfo getGroup() {
        return group;
    }

    public void setGroup(MessageGroupItemInfo group) {
        this.group = group;
    }

    /**
     * @return the growupVal
     */
    public int getGrowupVal() {
        return growupVal;
    }

    /**
     * @param growupVal the growupVal to set
     */
    public void setGrowupVal(int growupVal) {
        this.growupVal = growupVal;
    }

    /**
     * @return the headImage
     */
    public String getHeadImage() {
        return headImage;
    }

    /**
     * @param headImage the headImage to set
     */
    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return the isAdviser
     */
    public int getIsAdviser() {
        return isAdviser;
    }

    /**
     * @param isAdviser the isAdviser to set
     */
    public void setIsAdviser(int isAdviser) {
        this.isAdviser = isAdviser;
    }

    /**
     * @return the passportName
     */
    public String getPassportName() {
        return passportName;
    }

    /**
     * @param passportName the passportName to set
     */
    public void setPassportName(String passportName) {
        this.passportName = passportName;
    }

    /**
     * @return the province
     */
    public String getProvince() {
        return province;
    }

    /**
     * @param province the province to set
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * @return the relationStatus
     */
    public int getRelationStatus() {
        return relationStatus;
    }

    /**
     * @param relationStatus the relationStatus to set
     */
    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    /**
     * @return the signV
     */
    public int getSignV() {
        return signV;
    }

    /**
     * @param signV the signV to set
     */
    public void setSignV(int signV) {
        this.signV = signV;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * @return the typeDesc
     */
    public String getTypeDesc() {
        return typeDesc;
    }

    /**
     * @param typeDesc the typeDesc to set
     */
    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    
}
