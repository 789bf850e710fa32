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
    /**
     * memberId is the ORMLite primary key, so persisting a second member with the same id replaces
     * the stored row.
     */
    @DatabaseField(id = true)
    private String memberId;

    @DatabaseField
    private String nickname;

    @DatabaseField
    private String avatar;

    /**
     * The token and sessionKey are stored in plain columns along with the rest of the profile.
     */
    @DatabaseField
    private String token;

    @DatabaseField
    private String sessionKey;

    @DatabaseField
    private String level;

    @DatabaseField
    private String tel;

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

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public String getToken() {
        return token;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getEmail() {
        return email;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
