/*
 * Plain holder for one longitude and latitude pair, with no behavior.
 */
package com.lorvetia.data;

public class GeoPoint {
    public double lon;
    public double lat;
}
