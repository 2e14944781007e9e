// Stand-in for the native point model (not served here): plain Java data, no native code.
package cn.liuyanbing.surveyor.model.base;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of points. Parts not given are empty strings.
 */
public class PointArray {
    private final List<Point> points = new ArrayList<>();

    public void add(int category, String name, double x, double y, double z, String remarks) {
        add(category, name, "", x, y, z, remarks, "");
    }

    public void add(int category, String name, String code, double x, double y, double z,
                    String remarks) {
        add(category, name, code, x, y, z, remarks, "");
    }

    public void add(int category, String name, String code, double x, double y, double z,
                    String remarks, String time) {
        points.add(new Point(category, name, code, x, y, z, remarks, time));
    }

    public int size() {
        return points.size();
    }

    public Point get(int index) {
        return points.get(index);
    }

    public boolean isEmpty() {
        return points.isEmpty();
    }

    public void clear() {
        points.clear();
    }
}
