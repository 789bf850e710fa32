/*
 * Serializable holder for one settlement-history entry: a log time, a settlement count and a
 * period start and end, each kept as a string with no parsing, no format check and no check that
 * the start comes before the end.
 */
package com.oblatia.waimai.entity;

import java.io.Serializable;

/**
 * 结算历史
 * 
 */
public class BillHistory implements Serializable
{
    /**
     * A fixed serialVersionUID keeps already serialized entries readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -7855840216246759262L;
    private String logTime;
    private String settleCount;
    private String peroidFrom;
    private String peroidTo;

    public String getSettleCount()
    {
        return settleCount;
    }
    public void setSettleCount(String settleCount)
    {
        this.settleCount = settleCount;
    }
    public String getPeroidFrom()
    {
        return peroidFrom;
    }
    public void setPeroidFrom(String peroidFrom)
    {
        this.peroidFrom = peroidFrom;
    }
    public String getPeroidTo()
    {
        return peroidTo;
    }
    public void setPeroidTo(String peroidTo)
    {
        this.peroidTo = peroidTo;
    }
    public String getLogTime()
    {
        return logTime;
    }
    public void setLogTime(String logTime)
    {
        this.logTime = logTime;
    }

}
