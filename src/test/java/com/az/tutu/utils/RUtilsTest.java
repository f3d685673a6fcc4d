/*
 * Checks that RUtils.PtInPolygon treats a list of fences as one area: a point counts as inside
 * when any polygon holds it, and as outside in a concave notch, between fences, or when the list
 * is empty.
 */
package com.az.tutu.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RUtilsTest {

    @Test
    public void pointIsInsideWhenAnyPolygonHoldsIt() {
        // An L-shaped fence (the notch at its top right is outside) and a small square far away.
        List<LatLng> shapeL = Arrays.asList(new LatLng(0, 0), new LatLng(0, 2), new LatLng(1, 2),
                new LatLng(1, 1), new LatLng(2, 1), new LatLng(2, 0));
        List<LatLng> square = Arrays.asList(new LatLng(10, 10), new LatLng(10, 11), new LatLng(11, 11),
                new LatLng(11, 10));
        List<List<LatLng>> fences = Arrays.asList(shapeL, square);
        assertTrue(RUtils.PtInPolygon(new LatLng(0.5, 1.5), fences));
        assertTrue(RUtils.PtInPolygon(new LatLng(10.5, 10.5), fences));
        // Above latitude 1 the L only covers longitudes 0 to 1, so longitude 1.5 falls in the
        // notch.
        assertFalse(RUtils.PtInPolygon(new LatLng(1.5, 1.5), fences));
        assertFalse(RUtils.PtInPolygon(new LatLng(5, 5), fences));
        assertFalse(RUtils.PtInPolygon(new LatLng(0.5, 0.5), Collections.<List<LatLng>>emptyList()));
    }
}
