/*
 * Orders speed samples by their dateTime, earliest first, and throws NullPointerException if
 * either dateTime is null.
 */
package com.priterix.qipao.record;

import java.util.Comparator;

public class SpeedDateComparator implements Comparator<RecordSpeedDto>
{
    @Override
    public int compare(RecordSpeedDto lhs, RecordSpeedDto rhs)
    {
        return lhs.getDateTime().compareTo(rhs.getDateTime());
    }

}
