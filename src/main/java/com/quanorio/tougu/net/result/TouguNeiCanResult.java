/*
 * Holds a parsed web response whose data part carries a sign status, a tips count and a list of
 * TouguNeicanListItem product entries with prices, time ranges, owner and purchase count. Both
 * data and its list start as empty objects rather than null, so getData().getList() on a freshly
 * built result needs no null check; passing null to either setter undoes that. Items are plain
 * holders: every accessor reads or writes one field, with no conversion between the paired forms
 * of times and prices.
 */
package com.quanorio.tougu.net.result;

import java.util.ArrayList;
import java.util.List;

public class TouguNeiCanResult extends BaseResultWeb {
    /**
     * Created eagerly, so getData() returns a non-null value unless setData(null) has been called.
     */
    private TouguNeicanList data = new TouguNeicanList();

    public TouguNeicanList getData() {
        return data;
    }

    public void setData(TouguNeicanList data) {
        this.data = data;
    }

    /**
     * Carries the item list together with two integer counters; signStatus and tipsCount stay 0
     * when never set.
     */
    public static class TouguNeicanList {
        public int getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }

        public int getTipsCount() {
            return tipsCount;
        }

        public void setTipsCount(int tipsCount) {
            this.tipsCount = tipsCount;
        }

        /**
         * Starts as an empty ArrayList. setList replaces the reference, so later reads return the
         * caller's list object itself, and changes the caller makes to it show up here.
         */
        private List<TouguNeicanListItem> list = new ArrayList<TouguNeicanListItem>();

        public List<TouguNeicanListItem> getList() {
            return list;
        }

        public void setList(List<TouguNeicanListItem> list) {
            this.list = list;
        }

        int signStatus;
        int tipsCount;
    }

    /**
     * Describes one product entry. Its fields are package-private, so code in this package can
     * also read or write them directly, bypassing the accessors.
     */
    public static class TouguNeicanListItem {
        int status;// 状态
        String statusStr;// 状态描述
        long id;// 产品ID
        String title;// 产品名称
        float price;// 产品金额
        /**
         * yuanPrice is an int kept apart from the float price, and nothing here derives one from
         * the other, so each is set on its own.
         */
        int yuanPrice;// 元
        String img;// 产品图片路径
        String tdesc;
        /**
         * A start time is held in three separate fields: begintime as a String, dateBegintime as a
         * long and strBegintime as a String. Ends follow the same pattern, and no accessor keeps
         * these fields in step.
         */
        String begintime;
        long dateBegintime;
        String endtime;
        long dateEndtime;
        /**
         * signprice and yuanSignprice form a second float and int pair, likewise unlinked.
         */
        float signprice;
        int yuanSignprice;
        long userid;// 用户ID
        String username;// 用户
        long ctime;
        long mtime;
        long lastupdate;
        long contentnum;
        String strBegintime;
        String strEndtime;
        String strLastupdate;
        /**
         * isdel is an int rather than a boolean, so its getter returns whatever code the response
         * carried.
         */
        int isdel;// 是否删除了
        /**
         * Both setBuy and setIsBuy write this field, and getIsBuy reads it. It defaults to false.
         */
        boolean isBuy;
        /**
         * Fixed at construction. The only constructor takes a TouguNeiCanResult, so an item cannot
         * be built without passing one (null is not rejected).
         */
        final TouguNeiCanResult result;
        long purchaseamount;// 购买人数
        public TouguNeicanListItem(TouguNeiCanResult result) {
            this.result = result;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setBuy(boolean isBuy) {
            this.isBuy = isBuy;
        }

        String headimg;

        public String getBegintime() {
            return begintime;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public long getContentnum() {
            return contentnum;
        }

        public void setContentnum(long contentnum) {
            this.contentnum = contentnum;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public long getDateBegintime() {
            return dateBegintime;
        }

        public void setDateBegintime(long dateBegintime) {
            this.dateBegintime = dateBegintime;
        }

        public long getDateEndtime() {
            return dateEndtime;
        }

        public void setDateEndtime(long dateEndtime) {
            this.dateEndtime = dateEndtime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public boolean getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(boolean isBuy) {
            this.isBuy = isBuy;
        }

        public int getIsdel() {
            return isdel;
        }

        public void setIsdel(int isdel) {
            this.isdel = isdel;
        }

        public long getLastupdate() {
            return lastupdate;
        }

        public void setLastupdate(long lastupdate) {
            this.lastupdate = lastupdate;
        }

        public long getMtime() {
            return mtime;
        }

        public void setMtime(long mtime) {
            this.mtime = mtime;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public long getPurchaseamount() {
            return purchaseamount;
        }

        public void setPurchaseamount(long purchaseamount) {
            this.purchaseamount = purchaseamount;
        }

        public float getSignprice() {
            return signprice;
        }

        public void setSignprice(float signprice) {
            this.signprice = signprice;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public String getStrBegintime() {
            return strBegintime;
        }

        public void setStrBegintime(String strBegintime) {
            this.strBegintime = strBegintime;
        }

        public String getStrEndtime() {
            return strEndtime;
        }

        public void setStrEndtime(String strEndtime) {
            this.strEndtime = strEndtime;
        }

        public String getStrLastupdate() {
            return strLastupdate;
        }

        public void setStrLastupdate(String strLastupdate) {
            this.strLastupdate = strLastupdate;
        }

        public String getTdesc() {
            return tdesc;
        }

        public void setTdesc(String tdesc) {
            this.tdesc = tdesc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getYuanPrice() {
            return yuanPrice;
        }

        public void setYuanPrice(int yuanPrice) {
            this.yuanPrice = yuanPrice;
        }

        public int getYuanSignprice() {
            return yuanSignprice;
        }

        public void setYuanSignprice(int yuanSignprice) {
            this.yuanSignprice = yuanSignprice;
        }
    }
}
