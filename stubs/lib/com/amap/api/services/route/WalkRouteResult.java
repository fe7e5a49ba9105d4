// Stand-in for AMap search SDK's WalkRouteResult: a type only (walk routes are never asked here).
package com.amap.api.services.route;

public class WalkRouteResult {
}
