package com.lanvalio.alwp.weather;

import android.os.RemoteException;

/**
 * What a bound WeatherService offers.
 */
public interface IWeatherService {

    /** Fetches the weather, if the settings ask for it; the result goes to the listener. */
    void requestUpdate(int reason) throws RemoteException;
}
