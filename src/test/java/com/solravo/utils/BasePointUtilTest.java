/*
 * Round-trips a list holding a Point and a plain BasePoint through Gson, with BasePointUtil
 * registering its adapters on the builder before create. Written and read as List<BasePoint>, the
 * first element must come back as a Point with every field intact. The second element must come
 * back as a BasePoint whose isPoint is false.
 */
package com.solravo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.liuyanbing.surveyor.model.base.BasePoint;
import cn.liuyanbing.surveyor.model.base.Point;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;

/**
 * Points written and read back as JSON through the registered adapters.
 */
public class BasePointUtilTest {

    @Test
    public void aPointAndABasePointRoundTrip() {
        GsonBuilder builder = new GsonBuilder();
        BasePointUtil.registerTypeAdapter(builder);
        Gson gson = builder.create();
        List<BasePoint> points = List.of(
                new Point(Point.CONTROL, "K1", "C1", 1.5, 2.5, 3.5, "rm", "12:00"),
                new BasePoint(4, 5, 6));

        // Writing and reading with the same List<BasePoint> type means the registered adapters
        // handle each element through the base type.
        String json = gson.toJson(points, new TypeToken<List<BasePoint>>() { }.getType());
        List<BasePoint> back = gson.fromJson(json, new TypeToken<List<BasePoint>>() { }.getType());

        Point p = (Point) back.get(0);
        // The category is printed as a number, so Point.CONTROL must come back as the 2 this
        // string expects.
        assertEquals("2 K1 C1 1.5 2.5 3.5 rm 12:00", p.getCategory() + " " + p.getName() + " "
                + p.getCode() + " " + p.getX() + " " + p.getY() + " " + p.getZ() + " "
                + p.getRemarks() + " " + p.getTime());
        BasePoint b = back.get(1);
        assertFalse(b.isPoint());
        // Coordinates are read back as doubles, so 4, 5 and 6 print as 4.0 5.0 6.0.
        assertEquals("4.0 5.0 6.0", b.getX() + " " + b.getY() + " " + b.getZ());
    }
}
