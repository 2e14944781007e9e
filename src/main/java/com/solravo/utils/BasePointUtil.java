/*
 * Converts BasePoint values to and from flat JSON objects through Gson adapters that callers
 * install on their GsonBuilder with registerTypeAdapter. The serializer always writes the isPoint
 * flag and the three coordinates. It adds category, name, code, time and remarks only when the
 * value reports itself as a point and casts to Point. The deserializer reads the same keys back,
 * fills any missing key with a default, and builds a Point when isPoint is true, otherwise a plain
 * BasePoint.
 */
package com.solravo.utils;

import cn.liuyanbing.surveyor.model.base.BasePoint;
import cn.liuyanbing.surveyor.model.base.Point;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 这个工具类提供
 *
 * {@link BasePoint} =Gson=> JSON 的序列化与反序列化
 *
 *
 * */
public class BasePointUtil {

    private static class BasePointSerializer implements JsonSerializer<BasePoint> {

        @Override
        public JsonElement serialize(BasePoint src,
                                     Type typeOfSrc,
                                     JsonSerializationContext context) {
            JsonObject object = new JsonObject();
            object.addProperty(KEY_IS_POINT, src.isPoint());
            object.addProperty(KEY_X, src.getX());
            object.addProperty(KEY_Y, src.getY());
            object.addProperty(KEY_Z, src.getZ());

            // If dynamic_cast returns null, only the base fields are written, and reading that
            // object back gives a Point with the default category and empty strings.
            if (src.isPoint()) {
                Point point = Point.dynamic_cast(src);
                if (point != null) {
                    object.addProperty(KEY_CATEGORY, point.getCategory());
                    object.addProperty(KEY_NAME, point.getName());
                    object.addProperty(KEY_CODE, point.getCode());
                    object.addProperty(KEY_TIME, point.getTime());
                    object.addProperty(KEY_REMARKS, point.getRemarks());
                }
            }

            return object;
        }
    }


    public static class BasePointDeserializer implements JsonDeserializer<BasePoint> {

        @Override
        public BasePoint deserialize(JsonElement json,
                                     Type typeOfT,
                                     JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonObject throws IllegalStateException when the element is not a JSON object,
            // for example a bare number or an array.
            JsonObject object = json.getAsJsonObject();

            // Every key is optional: {"x":1.5,"y":2} has no isPoint, so it becomes BasePoint(1.5,
            // 2, 0).
            boolean isPoint = false;
            if (object.has(KEY_IS_POINT)) {
                isPoint = object.get(KEY_IS_POINT).getAsBoolean();
            }

            double x = 0;
            if (object.has(KEY_X)) {
                x = object.get(KEY_X).getAsDouble();
            }
            double y = 0;
            if (object.has(KEY_Y)) {
                y = object.get(KEY_Y).getAsDouble();
            }
            double z = 0;
            if (object.has(KEY_Z)) {
                z = object.get(KEY_Z).getAsDouble();
            }

            if (isPoint) {

                int category = Point.RECORD;
                if (object.has(KEY_CATEGORY)) {
                    category = object.get(KEY_CATEGORY).getAsInt();
                }
                String name = "";
                if (object.has(KEY_NAME)) {
                    name = object.get(KEY_NAME).getAsString();
                }
                String code = "";
                if (object.has(KEY_CODE)) {
                    code = object.get(KEY_CODE).getAsString();
                }
                String time = "";
                if (object.has(KEY_TIME)) {
                    time = object.get(KEY_TIME).getAsString();
                }
                String remarks = "";
                if (object.has(KEY_REMARKS)) {
                    remarks = object.get(KEY_REMARKS).getAsString();
                }

                // The constructor takes remarks before time, which is the reverse of the JSON key
                // order.
                return new Point(category, name, code, x, y, z, remarks, time);
            }

            return new BasePoint(x, y, z);
        }
    }


    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";
    private static final String KEY_Z = "z";

    private static final String KEY_IS_POINT = "isPoint";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_NAME = "name";
    private static final String KEY_CODE = "code";
    private static final String KEY_TIME = "time";
    private static final String KEY_REMARKS = "remarks";


    public static void registerTypeAdapter(GsonBuilder gsonBuilder) {
        // Gson keeps a serializer and a deserializer registered for the same type as separate
        // halves, so these two calls together cover both writing and reading of values typed as
        // BasePoint.
        gsonBuilder.registerTypeAdapter(BasePoint.class, new BasePointSerializer());
        gsonBuilder.registerTypeAdapter(BasePoint.class, new BasePointDeserializer());
    }
}
