/*
 * Queries the app's search content provider through a ContentResolver, with the stub server
 * answering searches. Suggestion queries pass the search text as the first selection argument and
 * must return one row per program or video found. Other URIs must report their MIME type or, when
 * unknown, refuse with UnsupportedOperationException.
 */
package ag.clicktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoSearchProviderTest {
    private static final Uri SUGGEST = Uri.parse("content://ag.clicktv/search/search_suggest_query");
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void suggestionsAreTheProgramsAndVideosTheServerFinds() {
        // The stub lowercases the query and matches names without regard to case, so "SPACE" finds
        // both titles; programs come first because the stub searches programs before videos.
        try (Cursor cursor = resolver.query(SUGGEST, null, null, new String[]{"SPACE"}, null)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertRow(cursor, "Space Journey", "A series about the planets", "/img/p102-cover", "program/102");
            cursor.moveToNext();
            assertRow(cursor, "Space Station Tour", "A walk through the station", "/img/v201-poster", "video/201");
        }
        // A query with no match gives an empty cursor, not null.
        try (Cursor cursor = resolver.query(SUGGEST, null, null, new String[]{"no such title"}, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void otherCallsAnswerByUriAndRefuseTheRest() {
        String videos = "vnd.android.cursor.dir/ag.clicktv.video";
        assertEquals(videos, resolver.getType(Uri.parse("content://ag.clicktv/video")));
        // Paths under video and program, with or without a further segment, share one directory
        // type.
        assertEquals(videos, resolver.getType(Uri.parse("content://ag.clicktv/video/x")));
        assertEquals(videos, resolver.getType(Uri.parse("content://ag.clicktv/program/1")));
        assertEquals(SearchManager.SUGGEST_MIME_TYPE, resolver.getType(SUGGEST));
        Uri unknown = Uri.parse("content://ag.clicktv/channel");
        assertThrows(UnsupportedOperationException.class, () -> resolver.getType(unknown));
        assertThrows(UnsupportedOperationException.class, () -> resolver.query(unknown, null, null, null, null));
        // Deletes are refused even on the suggestion URI.
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(SUGGEST, null, null));
    }

    private static void assertRow(Cursor cursor, String title, String description, String image, String dataId) {
        assertEquals(title, cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        assertEquals(description, cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2)));
        // Image paths in the server's data are relative, and the card image must carry the server
        // address in front of them.
        assertEquals("http://127.0.0.1:8024" + image,
                cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE)));
        assertEquals(dataId, cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)));
    }
}
