package com.oblatia.waimai.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用户信息单例类
 *
 * The field names are the column names; the accessors name what each field holds.
 */
@DatabaseTable
public class MemberInfo
{
    /**
     * memberId is the ORMLite primary key, so persisting a second member with the same id replaces
     * the stored row.
     */
    @DatabaseField(id = true)
    private String memberId;

    @DatabaseField
    private String nickname;

    /** Holds the merchant's name (S_Name of the login answer). */
    @DatabaseField
    private String avatar;

    /**
     * The token and sessionKey are stored in plain columns along with the rest of the profile.
     * token holds the merchant's phone (S_Tel), sessionKey the login name typed at login.
     */
    @DatabaseField
    private String token;

    @DatabaseField
    private String sessionKey;

    /** Holds the password typed at login. */
    @DatabaseField
    private String level;

    /** Holds the login key (key of the login answer) that every request sends. */
    @DatabaseField
    private String tel;

    /** Holds the address of the merchant's image (S_Image). */
    @DatabaseField
    private String email;

    /**
     * Persisted, so a loaded row restores the login flag; it defaults to false.
     */
    @DatabaseField
    private boolean loggedIn = false;

    /**
     * Not persisted; rows loaded through ORMLite become new objects and are separate from this
     * instance unless assigned here.
     */
    private static MemberInfo instance;

    /**
     * Lazy creation without synchronization; concurrent first calls can create two instances, and
     * only one of them is kept.
     */
    public static MemberInfo getInstance()
    {
        // Once created, the same object is returned for the rest of the process, so clearing a
        // login means resetting its fields.
        if (instance == null) {
            instance = new MemberInfo();
        }
        return instance;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setLoginName(String loginName) {
        this.sessionKey = loginName;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getPhone() {
        return token;
    }

    public void setPassword(String password) {
        this.level = password;
    }

    public String getImageUrl() {
        return email;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setPhone(String phone) {
        this.token = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setImageUrl(String imageUrl) {
        this.email = imageUrl;
    }

    public String getLoginKey() {
        return tel;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLoginKey(String loginKey) {
        this.tel = loginKey;
    }

    public String getMerchantName() {
        return avatar;
    }

    public void setMerchantName(String merchantName) {
        this.avatar = merchantName;
    }
}
