/*
 * Holds the provider authority and the path segments for programs and videos, and builds the MIME
 * type for video directories from them.
 */
package ag.clicktv;

import android.provider.BaseColumns;

final class VideoContract {

    private static final String CONTENT_AUTHORITY = "ag.clicktv";

    static final String PATH_PROGRAM= "program";
    static final String PATH_VIDEO = "video";

    static final class VideoEntry implements BaseColumns {
        static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "." + PATH_VIDEO;
    }
}
