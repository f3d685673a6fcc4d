/*
 * Reads and writes the app's private preferences file: the user's phone number and the fence
 * polygons stored as JSON. Each getInstance call wraps the application context's preferences, so
 * wrappers made from any screen or service see the same values.
 */
package com.az.tutu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的用户信息与电子围栏
 */
public class PreferenceUtil {

    private static final String NAME = "tutu";
    private static final String KEY_USER_TEL = "user_tel";
    /** 电子围栏：JSON [[[纬度, 经度], ...], ...]，每个多边形一组点 */
    public static final String KEY_FENCE_LIST = "fence_list";

    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        // Taking the application context keeps the wrapper from holding on to the activity or
        // service that asked for it.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** SharedPreferences caches the file itself, so each call may take a new wrapper. */
    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context);
    }

    public String getUserTel(String defValue) {
        return preferences.getString(KEY_USER_TEL, defValue);
    }

    public void setUserTel(String tel) {
        // apply() writes to disk in the background, but later reads through any wrapper see the
        // new value at once.
        preferences.edit().putString(KEY_USER_TEL, tel).apply();
    }

    public List<List<LatLng>> loadFenceList(Context context) {
        List<List<LatLng>> fences = new ArrayList<>();
        try {
            // A missing key reads as an empty array and gives no fences. Example: [[[30, 120],
            // [30, 121]]] yields one polygon of two points, with latitude first in each pair.
            JSONArray polygons = new JSONArray(preferences.getString(KEY_FENCE_LIST, "[]"));
            for (int i = 0; i < polygons.length(); i++) {
                JSONArray points = polygons.getJSONArray(i);
                List<LatLng> polygon = new ArrayList<>();
                for (int j = 0; j < points.length(); j++) {
                    JSONArray point = points.getJSONArray(j);
                    polygon.add(new LatLng(point.getDouble(0), point.getDouble(1)));
                }
                fences.add(polygon);
            }
        } catch (JSONException e) {
            // On malformed JSON the polygons finished before the error are kept and returned. A
            // polygon cut off partway is dropped, because it is only added after its point loop
            // completes.
            e.printStackTrace();
        }
        return fences;
    }
}
