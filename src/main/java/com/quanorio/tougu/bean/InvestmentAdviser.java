package com.quanorio.tougu.bean;

/**
 * Plain data holder for one adviser post: author name, company, role and level, counts of support,
 * comments and shares, the summary text and a content type. It has no persistence or parsing
 * logic, so every value comes from whoever calls the setters.
 */
public class InvestmentAdviser {

    private String marker;
    private String name;
    /**
     * Kept as text, so no date parsing or formatting happens here.
     */
    private String time;
    private String company;
    private String role;
    /**
     * This and the int counters below stay 0 until their setters run.
     */
    private int level;
    //支持数
    private int support;
    //评论数
    private int comment;
    //分享数
    private int share;
    //内容
    private String summary;
    /**
     * Held as a plain int with no range check.
     */
    private int contentType;

    public InvestmentAdviser() {
    }

    public int getComment() {
        return comment;
    }

    public String getCompany() {
        return company;
    }

    public int getContentType() {
        return contentType;
    }

    public int getLevel() {
        return level;
    }

    public String getMarker() {
        return marker;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public int getShare() {
        return share;
    }

    public String getSummary() {
        return summary;
    }

    public int getSupport() {
        return support;
    }

    public String getTime() {
        return time;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
