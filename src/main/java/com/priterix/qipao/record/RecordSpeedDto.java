/*
 * One speed reading together with the time it was taken, made Serializable so it can travel inside
 * serialized objects.
 */
package com.priterix.qipao.record;

import java.io.Serializable;
import java.util.Date;

/**
 * 时速数据
 */
public class RecordSpeedDto implements Serializable
{
    /**
     * A fixed serialVersionUID keeps already serialized instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -6218026844506745552L;

    /**
     * Null after the no-arg constructor. SpeedDateComparator and the chart's time formatting both
     * need it set.
     */
    private Date dateTime;

    private double speed;

    public RecordSpeedDto()
    {
    }

    public RecordSpeedDto(Date dateTime, double speed)
    {
        this.dateTime = dateTime;
        this.speed = speed;
    }

    public Date getDateTime()
    {
        return dateTime;
    }

    public double getSpeed()
    {
        return speed;
    }

    public void setDateTime(Date dateTime)
    {
        this.dateTime = dateTime;
    }

    public void setSpeed(double speed)
    {
        this.speed = speed;
    }

}
