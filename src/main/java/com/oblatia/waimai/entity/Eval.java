/*
 * Serializable holder for one customer evaluation of an order, with its scores, reply flag and
 * text, reviewer details and two string lists for attachments and goods. Every value is a string
 * except the isNull flag and the lists, so scores and times are stored exactly as given and never
 * parsed. Both lists start as empty ArrayLists, so their accessors return a non-null list until a
 * setter replaces it, and each setter stores the caller's list itself.
 */
package com.oblatia.waimai.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Eval implements Serializable
{
    private static final long serialVersionUID = -7512497711262636127L;
    /**
     * Public and also returned by attachment(), so callers can add to it in place or replace it
     * through setAttachment; the accessor has no get prefix.
     */
    public List<String> attachment = new ArrayList<String>();
    private String availablePredeposit;// 可用于提现的充值
    private String content;// 内容
    private String date;// 评价时间
    private String evalLevel;// 评价级别
    private String exId;// 服务人员id
    private String exName;// 服务人员name
    private String exState;// 接单状态
    private String freezePredeposit;// 冻结的充值不能提现
    private String hfTime;
    private String hufuContent;// 回复内容
    private String hufuDate;// 回复时间
    private String id;// 评论ID
    private String informAllow;// 参与商家举报
    private String isAllowTalk;
    private String isBuy;
    private String isHufu;// 0未回复，1已回复
    /**
     * Marks a placeholder entry that holds no real evaluation; false by default, read through
     * isNull() and written through setNull.
     */
    private boolean isNull;// 是否是空的
    private String loginNum;
    private String memberAreaId;
    private String memberAreaInfo;// 地区名称
    private String memberCredit;
    private String memberEmail;// 提交评论人的email
    private String memberId;// 提交评论人的id
    private String memberImage;// 用户头像
    private String memberLoginIp;// 用户登录的ip地址
    private String memberLoginTime;
    private String memberName;// 提交评论人的name
    private String memberOldLoginIp;// 用户上次登录的ip地址
    private String memberOldLoginTime;
    private String memberPoints;// 用户积分
    private String memberPrivacy;
    private String memberProvinceId;// 用户省份id
    private String memberQq;// qq
    private String memberQqInfo;
    private String memberQqOpenId;
    private String memberSex;// 用户性别
    private String memberSinaInfo;
    private String memberSinaOpenid;
    private String memberState;// 用户状态
    private String memberTel;// 电话
    private String memberTime;
    private String memberTrueName;// 真实名称
    private String memberType;// 用户类型
    private String memberWw;// ww号
    private String merchantId;// 商家ID
    private String merchantName;// 商家名
    private String name;// 商家名
    private String orderId;// 订单ID
    private String pingTime;
    /**
     * Scores are kept as text, so a caller that compares or averages them must parse them and
     * handle null or non-numeric values itself.
     */
    private String serveScore;
    private String speedScore;// 物流评分
    private String tasteScore;
    private String timeout;
    public void setMemberImage(String memberImage)
    {
        this.memberImage = memberImage;
    }

    public void setAttachment(List<String> attachment)
    {
        this.attachment = attachment;
    }

    public void setNull(boolean isNull)
    {
        this.isNull = isNull;
    }

    public boolean isNull()
    {
        return isNull;
    }

    public String getMemberImage()
    {
        return memberImage;
    }

    public void setTimeout(String timeout)
    {
        this.timeout = timeout;
    }

    /**
     * Assigns the goods field declared further down; Java allows this because field initializers
     * run before any method can be called.
     */
    public void setGoods(List<String> goods)
    {
        this.goods = goods;
    }

    public List<String> attachment()
    {
        return attachment;
    }

    public void setSpeedScore(String speedScore)
    {
        this.speedScore = speedScore;
    }

    public String getTimeout()
    {
        return timeout;
    }

    public void setServeScore(String serveScore)
    {
        this.serveScore = serveScore;
    }

    /**
     * Initialized to an empty list, so getGoods returns non-null unless setGoods was given null.
     */
    private List<String> goods = new ArrayList<String>();

    public List<String> getGoods()
    {
        return goods;
    }

    public void setPingTime(String pingTime)
    {
        this.pingTime = pingTime;
    }

    public String getSpeedScore()
    {
        return speedScore;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getServeScore()
    {
        return serveScore;
    }

    public void setHufuContent(String hufuContent)
    {
        this.hufuContent = hufuContent;
    }

    public String getPingTime()
    {
        return pingTime;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getId()
    {
        return id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getHufuContent()
    {
        return hufuContent;
    }

    public void setTasteScore(String tasteScore)
    {
        this.tasteScore = tasteScore;
    }

    public String getContent()
    {
        return content;
    }

    public void setHfTime(String hfTime)
    {
        this.hfTime = hfTime;
    }

    public String getName()
    {
        return name;
    }

    public void setIsHufu(String isHufu)
    {
        this.isHufu = isHufu;
    }

    public String getTasteScore()
    {
        return tasteScore;
    }

    public String getHfTime()
    {
        return hfTime;
    }

    public String getIsHufu()
    {
        return isHufu;
    }

}
