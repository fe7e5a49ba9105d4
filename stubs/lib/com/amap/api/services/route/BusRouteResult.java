// Stand-in for AMap search SDK's BusRouteResult: a type only (bus routes are never asked here).
package com.amap.api.services.route;

public class BusRouteResult {
}
