// Stand-in for the native point model (not served here): plain Java data, no native code.
package cn.liuyanbing.surveyor.model.base;

/**
 * A named coordinate with its category, code, remarks and time.
 */
public class Point extends BasePoint {
    public static final int RECORD = 0;
    public static final int STAKEOUT = 1;
    public static final int CONTROL = 2;

    private final int category;
    private final String name;
    private final String code;
    private final String remarks;
    private final String time;

    public Point(int category, String name, String code, double x, double y, double z,
                 String remarks, String time) {
        super(x, y, z);
        this.category = category;
        this.name = name;
        this.code = code;
        this.remarks = remarks;
        this.time = time;
    }

    /**
     * The point itself when it is a Point, otherwise null.
     */
    public static Point dynamic_cast(BasePoint basePoint) {
        return basePoint instanceof Point ? (Point) basePoint : null;
    }

    @Override
    public boolean isPoint() {
        return true;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTime() {
        return time;
    }
}
