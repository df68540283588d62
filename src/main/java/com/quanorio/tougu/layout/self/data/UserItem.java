/*
 * Stores a user profile row with ORMLite in the table user_detail_info, keyed by userId. The city,
 * company, position and province getters turn null into "", and setTypeDesc stores "" in place of
 * null. Every other string getter returns null unchanged. The two setUser overloads overwrite this
 * record's profile fields from another record: one takes a MessageUserInfo and the other takes a
 * UserItem.
 */
package com.quanorio.tougu.layout.self.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = UserItem.TABLE_NAME)
public class UserItem {
	public static final String TABLE_NAME = "user_detail_info";

    /**用户所在城市*/
    @DatabaseField
    String city;
    /**用户所在公司*/
    @DatabaseField
    String company;
    @DatabaseField
    int growupVal;
    /**用户头像地址*/
    @DatabaseField
    String headImage;
    @DatabaseField
    int isAdviser;
    /**用户职位*/
    @DatabaseField
    String position;
    /**用户所在省份*/
    @DatabaseField
    String province;
    /**粉丝关注关系状态*/
    @DatabaseField
    int relationStatus;
    /**用户认证标识*/
    @DatabaseField
    int signV;
    /**用户类型*/
    @DatabaseField
    int type;
    /**用户标签*/
    @DatabaseField
    String typeDesc;
    /**用户ID*/
    @DatabaseField(id = true)
    String userId;
    /**用户名称*/
    @DatabaseField
    String userName;
    
    boolean selected;
    String pageId;

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getCompany() {
        return company == null ? "" : company;
    }

    public int getGrowupVal() {
        return growupVal;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getIsAdviser() {
        return isAdviser;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPosition() {
        return position == null ? "" : position;
    }

    public String getProvince() {
        return province == null ? "" : province;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public int getSignV() {
        return signV;
    }

    public int getType() {
        return type;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCity(String city) {
        this.city = city;
    }
    public void setCompany(String company) {
        this.company = company;
    }

    public void setGrowupVal(int growupVal) {
        this.growupVal = growupVal;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setIsAdviser(int isAdviser) {
        this.isAdviser = isAdviser;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSignV(int signV) {
        this.signV = signV;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only this setter normalises null. A typeDesc assigned directly by either setUser overload
     * can still be null, and getTypeDesc returns it unchanged.
     */
    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc == null ? "" : typeDesc;
    }

    /**
     * Reads the source's fields directly, so a null user throws NullPointerException. company and
     * position are left untouched because MessageUserInfo has no such fields. The source's own id
     * and group are not copied, and neither are selected or pageId. The copied userId replaces
     * this object's key.
     */
    public void setUser(MessageUserInfo user) {
        city = user.city;
        growupVal = user.growupVal;
        headImage = user.headImage;
        isAdviser = user.isAdviser;
        province = user.province;
        relationStatus = user.relationStatus;
        signV = user.signV;
        type = user.type;
        typeDesc = user.typeDesc;
        userId = user.userId;
        userName = user.userName;
    }

    /**
     * Copies every persisted field, including the userId key, but not selected or pageId. This
     * instance's in-memory selection and page state therefore survive the copy.
     */
    public void setUser(UserItem user) {
        city = user.city;
        company = user.company;
        growupVal = user.growupVal;
        headImage = user.headImage;
        isAdviser = user.isAdviser;
        position = user.position;
        province = user.province;
        relationStatus = user.relationStatus;
        signV = user.signV;
        type = user.type;
        typeDesc = user.typeDesc;
        userId = user.userId;
        userName = user.userName;
    }
    
    /**
     * userId is the id column. Changing it makes this object refer to a different row when it is
     * saved or looked up.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
