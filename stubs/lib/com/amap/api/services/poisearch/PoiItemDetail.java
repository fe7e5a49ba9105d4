// Stand-in for AMap search SDK's PoiItemDetail: a type only (the detail search is never made here).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
