package ag.a24h.api.models;

public class Channel extends Item {
    public boolean hd;
    public Cover cover;

    /** A colour logo (color_bg) and the background it is shown on (bg). */
    public static class Cover {
        public String color_bg;
        public String bg;
    }
}
