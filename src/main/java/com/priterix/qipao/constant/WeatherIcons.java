/*
 * Maps numeric weather codes to drawable resources and sets the chosen one on an ImageView.
 * setWeatherIcon handles codes 0 to 47, often with several codes sharing one drawable.
 * setWeatherIcon2 passes codes below 10000 to it and treats codes from 10000 upward as an offset
 * table, where offsets 0 to 31 and 53 have icons. Any code without a case leaves the ImageView
 * showing whatever image it already had.
 */
package com.priterix.qipao.constant;

import android.widget.ImageView;

import com.priterix.qipao.R;

public class WeatherIcons
{
    public static void setWeatherIcon(int i, ImageView iv)
    {
        switch (i)
        {
            // Codes 0, 1 and 2 share weather_icon_rqx, the drawable the offset table gives to
            // 10020 and 10031.
            case 1:
            case 2:
            case 0:
                iv.setImageResource(R.drawable.weather_icon_rqx);
                break;
            // Codes 3, 4 and 37 give weather_icon_dyz, as do offsets 10 to 12 and 23 to 25 in
            // setWeatherIcon2.
            case 3:
            case 4:
            case 37:
                iv.setImageResource(R.drawable.weather_icon_dyz);
                break;
            // Four codes that are not adjacent, 5 to 7 and 18, share weather_icon_yu; in the
            // offset table only 10006 maps here.
            case 5:
            case 6:
            case 7:
            case 18:
                iv.setImageResource(R.drawable.weather_icon_yu);
                break;
            case 8:
            case 9:
                iv.setImageResource(R.drawable.weather_icon_xx);
                break;
            // Codes 10, 17 and 35 give weather_icon_xy, the drawable of offsets 8, 19 and 21.
            case 10:
            case 17:
            case 35:
                iv.setImageResource(R.drawable.weather_icon_xy);
                break;
            case 11:
            case 12:
                iv.setImageResource(R.drawable.weather_icon_zhenyu);
                break;
            // Five codes, 13, 14, 16, 42 and 46, share weather_icon_yx, which the offset table
            // uses for 10015 and 10026.
            case 13:
            case 14:
            case 16:
            case 42:
            case 46:
                iv.setImageResource(R.drawable.weather_icon_yx);
                break;
            case 15:
                iv.setImageResource(R.drawable.weather_icon_leishi);
                break;
            // Codes 19, 21 and 22 give weather_icon_hxy, which appears in the offset table only at
            // 10053.
            case 19:
            case 21:
            case 22:
                iv.setImageResource(R.drawable.weather_icon_hxy);
                break;
            case 20:
                iv.setImageResource(R.drawable.weather_icon_hx);
                break;
            case 23:
            case 24:
                iv.setImageResource(R.drawable.weather_icon_sh);
                break;
            // Codes 27 to 30 all give weather_icon_qtts; the case labels are listed in descending
            // order, which does not affect the match.
            case 30:
            case 29:
            case 28:
            case 27:
                iv.setImageResource(R.drawable.weather_icon_qtts);
                break;
            case 25:
            case 26:
            case 44:
                iv.setImageResource(R.drawable.weather_icon_fcbd);
                break;
            // Codes 31 to 34 and 36 share weather_icon_wm, the drawable of code 10000.
            case 31:
            case 32:
            case 33:
            case 34:
            case 36:
                iv.setImageResource(R.drawable.weather_icon_wm);
                break;
            // Codes 38, 39, 45 and 47 give weather_icon_xxby; 47 is the highest code with a case
            // here.
            case 38:
            case 39:
            case 45:
            case 47:
                iv.setImageResource(R.drawable.weather_icon_xxby);
                break;
            case 40:
                iv.setImageResource(R.drawable.weather_icon_shl);
                break;
            case 41:
            case 43:
                iv.setImageResource(R.drawable.weather_icon_yun);
                break;
            // Codes below 0 or above 47 land here and leave the current image in place.
            default:
                break;
        }

    }

    public static void setWeatherIcon2(int i, ImageView iv)
    {
        // The split is strict: 9999 goes through setWeatherIcon and hits its default, while 10000
        // becomes offset 0 below. Negative codes also take this branch.
        if (i < 10000)
        {
            setWeatherIcon(i, iv);
        }
        else
        {
            // 10000以上的天气代码使用另一套编号
            switch (i - 10000)
            {
                // Code 10000 gives offset 0 and weather_icon_wm.
                case 0:
                    iv.setImageResource(R.drawable.weather_icon_wm);
                    break;
                case 1:
                    iv.setImageResource(R.drawable.weather_icon_qtts);
                    break;
                case 2:
                    iv.setImageResource(R.drawable.weather_icon_fcbd);
                    break;
                case 3:
                    iv.setImageResource(R.drawable.weather_icon_zhenyu);
                    break;
                // Offsets 4 and 5 share weather_icon_xxby; for example 10005 minus 10000 gives 5.
                case 4:
                case 5:
                    iv.setImageResource(R.drawable.weather_icon_xxby);
                    break;
                case 6:
                    iv.setImageResource(R.drawable.weather_icon_yu);
                    break;
                case 7:
                    iv.setImageResource(R.drawable.weather_icon_xx);
                    break;
                case 8:
                    iv.setImageResource(R.drawable.weather_icon_xy);
                    break;
                case 9:
                    iv.setImageResource(R.drawable.weather_icon_shl);
                    break;
                // Offsets 10, 11 and 12 each give weather_icon_dyz through separate cases.
                case 10:
                    iv.setImageResource(R.drawable.weather_icon_dyz);
                    break;
                case 11:
                    iv.setImageResource(R.drawable.weather_icon_dyz);
                    break;
                case 12:
                    iv.setImageResource(R.drawable.weather_icon_dyz);
                    break;
                case 13:
                    iv.setImageResource(R.drawable.weather_icon_leishi);
                    break;
                case 14:
                    iv.setImageResource(R.drawable.weather_icon_leishi);
                    break;
                case 15:
                    iv.setImageResource(R.drawable.weather_icon_yx);
                    break;
                // Offsets 16, 17, 27 and 28 all give weather_icon_yun, the drawable of codes 41
                // and 43.
                case 16:
                    iv.setImageResource(R.drawable.weather_icon_yun);
                    break;
                case 17:
                    iv.setImageResource(R.drawable.weather_icon_yun);
                    break;
                case 18:
                    iv.setImageResource(R.drawable.weather_icon_hx);
                    break;
                case 19:
                    iv.setImageResource(R.drawable.weather_icon_xy);
                    break;
                // Offset 20 gives weather_icon_rqx, and so does offset 31.
                case 20:
                    iv.setImageResource(R.drawable.weather_icon_rqx);
                    break;
                case 21:
                    iv.setImageResource(R.drawable.weather_icon_xy);
                    break;
                case 22:
                    iv.setImageResource(R.drawable.weather_icon_shl);
                    break;
                case 23:
                    iv.setImageResource(R.drawable.weather_icon_dyz);
                    break;
                case 24:
                    iv.setImageResource(R.drawable.weather_icon_dyz);
                    break;
                case 25:
                    iv.setImageResource(R.drawable.weather_icon_dyz);
                    break;
                case 26:
                    iv.setImageResource(R.drawable.weather_icon_yx);
                    break;
                case 27:
                    iv.setImageResource(R.drawable.weather_icon_yun);
                    break;
                case 28:
                    iv.setImageResource(R.drawable.weather_icon_yun);
                    break;
                // Offsets 29 and 30 give weather_icon_sh, matching codes 23 and 24.
                case 29:
                    iv.setImageResource(R.drawable.weather_icon_sh);
                    break;
                case 30:
                    iv.setImageResource(R.drawable.weather_icon_sh);
                    break;
                case 31:
                    iv.setImageResource(R.drawable.weather_icon_rqx);
                    break;
                // Offset 53 is the only case past 31. Codes 10032 to 10052 and those above 10053
                // reach the default and change nothing.
                case 53:
                    iv.setImageResource(R.drawable.weather_icon_hxy);
                    break;
                default:
                    break;
            }
        }
    }

}
