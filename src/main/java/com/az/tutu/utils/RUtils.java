/*
 * Provides the fence test that decides whether a position lies inside any stored polygon, and a
 * wrapper that logs the address and then sends one asynchronous xUtils HTTP request per call.
 */
package com.az.tutu.utils;

import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class RUtils {

    /**
     * 点是否在任一多边形内（射线法）
     */
    public static boolean PtInPolygon(LatLng point, List<List<LatLng>> polygons) {
        for (List<LatLng> polygon : polygons) {
            boolean inside = false;
            for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
                LatLng a = polygon.get(i);
                LatLng b = polygon.get(j);
                // An edge counts only when it straddles the point's longitude, so the division
                // never runs on a vertical edge. Example: the square
                // (30,120),(30,121),(31,121),(31,120) and the point (30.5,120.5). Edge i=1,j=0
                // gives 30, and 30.5 < 30 fails. Edge i=3,j=2 gives 31, and 30.5 < 31 flips inside
                // to true. At latitude 32 neither edge flips.
                if ((a.longitude > point.longitude) != (b.longitude > point.longitude)
                        && point.latitude < (b.latitude - a.latitude) * (point.longitude - a.longitude)
                        / (b.longitude - a.longitude) + a.latitude) {
                    inside = !inside;
                }
            }
            if (inside) {
                return true;
            }
        }
        return false;
    }

    /**
     * 记录地址后发送请求
     */
    public static void requestUrlwithLog(HttpRequest.HttpMethod method, String url,
            RequestParams params, RequestCallBack<String> callBack) {
        JLogUtils.i("RUtils", "request: " + url);
        new HttpUtils().send(method, url, params, callBack);
    }
}
