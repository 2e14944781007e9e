/*
 * Holds the nested immutable point type of a design surface: coordinates x, y, z, a name and an
 * enable flag. The outer class has no state.
 */
package com.solravo.data.surveyor.designdata.surface;

/**
 * A design surface; only its point type is used here.
 */
public class SurfaceRecord {

    public static class Point {
        public final double x;
        public final double y;
        public final double z;
        public final String name;
        public final boolean enable;

        public Point(double x, double y, double z, String name, boolean enable) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.name = name;
            this.enable = enable;
        }
    }
}
