package ag.a24h.api.models;

/** One search hit: a program, a video or both. */
public class SearchResult {
    public Program program;
    public Video video;
}
