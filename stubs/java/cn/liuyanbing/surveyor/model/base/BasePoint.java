// Stand-in for the native point model (not served here): plain Java data, no native code.
package cn.liuyanbing.surveyor.model.base;

/**
 * A bare coordinate.
 */
public class BasePoint {
    protected double x;
    protected double y;
    protected double z;

    public BasePoint(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * True only for a {@link Point}.
     */
    public boolean isPoint() {
        return false;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
