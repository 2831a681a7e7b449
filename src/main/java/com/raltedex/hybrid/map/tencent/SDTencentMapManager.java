package com.raltedex.hybrid.map.tencent;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.xutils.x;

/**
 * Own location and distances. No map SDK exists here: the location is Android's newest last known
 * location over the enabled providers.
 */
public class SDTencentMapManager
{
    private static SDTencentMapManager sInstance;

    public static synchronized SDTencentMapManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new SDTencentMapManager();
        }
        return sInstance;
    }

    /**
     * Newest last known location, or null when none is known (or location is not permitted).
     */
    public Location getLocation()
    {
        LocationManager manager = (LocationManager) x.app().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null)
        {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true))
        {
            Location location;
            try
            {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e)
            {
                location = null;
            }
            if (location != null && (best == null || location.getTime() > best.getTime()))
            {
                best = location;
            }
        }
        return best;
    }

    /**
     * Metres from the own location to the point; 0 when the own location is not known.
     */
    public double getDistanceFromMyLocation(double latitude, double longitude)
    {
        Location location = getLocation();
        if (location == null)
        {
            return 0;
        }
        float[] results = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), latitude, longitude, results);
        return results[0];
    }
}
