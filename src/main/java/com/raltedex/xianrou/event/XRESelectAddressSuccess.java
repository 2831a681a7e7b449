package com.raltedex.xianrou.event;

import android.text.TextUtils;

/**
 * Location chosen for a post. When isShowLocation is false the post shows no location and the
 * place fields stay empty.
 */
public class XRESelectAddressSuccess
{
    public boolean isShowLocation;
    public String address;
    public String province;
    public String city;

    /**
     * Text for the location row: "不显示" when hidden, else the city followed by the address.
     */
    public String getLocationText()
    {
        if (!isShowLocation)
        {
            return "不显示";
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(city))
        {
            sb.append(city);
        }
        if (!TextUtils.isEmpty(address))
        {
            if (sb.length() > 0)
            {
                sb.append(" ");
            }
            sb.append(address);
        }
        if (sb.length() == 0 && !TextUtils.isEmpty(province))
        {
            sb.append(province);
        }
        return sb.toString();
    }
}
