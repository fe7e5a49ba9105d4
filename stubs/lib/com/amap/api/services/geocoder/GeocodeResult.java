// Stand-in for AMap search SDK's GeocodeResult: a type only (forward geocoding is never asked here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
