/*
 * ORMLite-persisted profile of the logged-in member, also reachable as a lazily created
 * process-wide instance. Each annotated field is a column and memberId is the primary key, so only
 * one row per memberId can exist. getInstance creates the shared object on its first call and
 * returns that same object on every later call.
 */
package com.oblatia.waimai.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户信息单例类
 *
 */
@DatabaseTable
public class MemberInfo
{
    @DatabaseField(id = true)
    private String memberId;

    @DatabaseField
    private String nickname;

    @DatabaseField
    private String merchantName;

    /**
     * The phone and loginName are stored in plain columns along with the rest of the profile.
     */
    @DatabaseField
    private String phone;

    @DatabaseField
    private String loginName;

    @DatabaseField
    private String password;

    @DatabaseField
    private String loginKey;

    @DatabaseField
    private String imageUrl;

    /**
     * Persisted as a column and false until setLoggedIn is called, so a fresh instance reads as
     * logged out.
     */
    @DatabaseField
    private boolean loggedIn = false;

    /**
     * Not annotated, so no column is mapped for it; the single reference lives for the whole
     * process.
     */
    private static MemberInfo instance;

    public static MemberInfo getInstance()
    {
        if (instance == null) {
            instance = new MemberInfo();
        }
        return instance;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
