// Stand-in for AMap's old com.amap.api.services.poisearch.PoiItemDetail.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
