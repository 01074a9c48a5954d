package ag.common.tools;

/** Screen-wide values set at start. */
public class GlobalVar {
    /** Pixels per design unit, from the display metrics (see ag.a24h.a24hApplication). */
    public static float scale = 1f;

    /** Converts a design size to pixels on this screen. */
    public static int scaleVal(int value) {
        return Math.round(value * scale);
    }
}
