/*
 * Mutable result holder that WeatherFetcher fills field by field. iconRes is a drawable resource
 * id, and 0 when no matching drawable exists.
 */
package com.lanvalio.alwp.weather.bean;

/**
 * One weather result. weatherType runs from 1 to 21 as MainActivity.setBackground reads it, and
 * updateTime is in epoch milliseconds.
 */
public class WeatherBean {

    public String city;
    /** The temperature with its unit, such as "21℃". */
    public String temperature;
    public int iconRes;
    public String description;
    public int weatherType;
    public long updateTime;
}
