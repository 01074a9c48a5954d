package ag.a24h.api.models;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** An entry of the TV guide: a program on a channel from start (unix seconds) for duration seconds. */
public class Schedule {
    public Program program;
    public Episode episode;
    public Channel channel;
    public History history;
    public String date;
    public long start;
    public int duration;

    /** The start and end time of the entry, e.g. "10:00 - 11:30". */
    public String time() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        return format.format(new Date(start * 1000)) + " - " + format.format(new Date((start + duration) * 1000));
    }

    public static class Episode {
        public String name;
        public int series;
    }

    /** How much of the entry the user has watched. */
    public static class History {
        public int seconds;
    }
}
