// Stand-in for Minecraft's AxisAlignedBB.
package net.minecraft.util.math;

import java.util.Optional;

import net.minecraft.util.math.vector.Vector3d;

public class AxisAlignedBB {
    private final double[] min, max;

    /**
     * Corners are kept as given, while Minecraft sorts each axis so that min never exceeds max.
     */
    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) { this(new double[]{x1, y1, z1}, new double[]{x2, y2, z2}); }
    private AxisAlignedBB(double[] min, double[] max) { this.min = min; this.max = max; }

    public AxisAlignedBB func_216361_a(Vector3d v) {
        double[] d = xyz(v), lo = min.clone(), hi = max.clone();
        for (int i = 0; i < 3; i++) {
            if (d[i] < 0) lo[i] += d[i];
            else hi[i] += d[i];
        }
        return new AxisAlignedBB(lo, hi);
    }

    public AxisAlignedBB func_72314_b(double x, double y, double z) {
        double[] d = {x, y, z}, lo = min.clone(), hi = max.clone();
        for (int i = 0; i < 3; i++) {
            lo[i] -= d[i];
            hi[i] += d[i];
        }
        return new AxisAlignedBB(lo, hi);
    }

    public AxisAlignedBB func_186662_g(double d) { return func_72314_b(d, d, d); }

    public boolean func_72326_a(AxisAlignedBB o) {
        for (int i = 0; i < 3; i++) if (min[i] >= o.max[i] || max[i] <= o.min[i]) return false;
        return true;
    }

    public Optional<Vector3d> func_216365_b(Vector3d from, Vector3d to) {
        double[] s = xyz(from), d = xyz(to);
        double t0 = 0, t1 = 1;
        for (int i = 0; i < 3; i++) {
            d[i] -= s[i];
            if (d[i] == 0) {
                if (s[i] < min[i] || s[i] > max[i]) return Optional.empty();
                continue;
            }
            double a = (min[i] - s[i]) / d[i], b = (max[i] - s[i]) / d[i];
            t0 = Math.max(t0, Math.min(a, b));
            t1 = Math.min(t1, Math.max(a, b));
        }
        return t0 > t1 ? Optional.empty() : Optional.of(from.func_72441_c(d[0] * t0, d[1] * t0, d[2] * t0));
    }

    private static double[] xyz(Vector3d v) { return new double[]{v.field_72450_a, v.field_72448_b, v.field_72449_c}; }
}
