/*
 * Serves TV search suggestions through a ContentProvider. A static UriMatcher maps the video,
 * program and suggestion URIs to integer codes. query() handles only the suggestion code: it gets
 * the search text from selectionArgs, fetches JSON synchronously with Api.searchDirect and parses
 * it with Gson. convert() then turns the results into a MatrixCursor of search suggestion columns.
 * Insert, update and delete change nothing.
 */
package ag.clicktv;

import ag.a24h.api.Api;
import ag.a24h.api.models.SearchResult;
import ag.common.tools.WinTools;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.google.gson.Gson;

public class VideoSearchProvider extends ContentProvider {
    private static final String CONTENT_AUTHORITY = "ag.clicktv";

    private static final int VIDEO = 1;
    private static final int VIDEO_WITH_CATEGORY = 2;
    private static final int SEARCH_SUGGEST = 3;
    private static final int REFRESH_SHORTCUT = 4;
    private static final int PROGRAM_WITH_ID = 5;

    /**
     * Built once when the class loads and shared by query() and getType().
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    /**
     * Build and return a {@link UriMatcher} that catches all {@link Uri}
     * variations supported by this {@link ContentProvider}.
     */
    private static UriMatcher buildUriMatcher() {

        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(CONTENT_AUTHORITY, VideoContract.PATH_VIDEO, VIDEO);
        Log.i("SEARCH uri", CONTENT_AUTHORITY +">"+ VideoContract.PATH_VIDEO);
        // The "*" wildcard matches a single path segment, so "video/abc" matches and "video/a/b"
        // does not.
        matcher.addURI(CONTENT_AUTHORITY, VideoContract.PATH_VIDEO + "/*", VIDEO_WITH_CATEGORY);
        Log.i("SEARCH uri", CONTENT_AUTHORITY +">"+ VideoContract.PATH_VIDEO+"/*");
        // cinema
        matcher.addURI(CONTENT_AUTHORITY, VideoContract.PATH_PROGRAM+ "/*", PROGRAM_WITH_ID);
        Log.i("SEARCH uri", CONTENT_AUTHORITY +">"+ VideoContract.PATH_PROGRAM+"/*");
        // Search
        matcher.addURI(CONTENT_AUTHORITY, "search/" + SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
        Log.i("SEARCH uri", CONTENT_AUTHORITY +">"+ SearchManager.SUGGEST_URI_PATH_QUERY);
        matcher.addURI(CONTENT_AUTHORITY, "search/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGEST);
        Log.i("SEARCH uri", CONTENT_AUTHORITY +">"+ SearchManager.SUGGEST_URI_PATH_QUERY+"/*");
        return matcher;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.i("SEARCH", uri.toString() + " SEARCH_SUGGEST:" +SEARCH_SUGGEST);
        int match = sUriMatcher.match(uri);
        switch (match) {
            case SEARCH_SUGGEST:
                String queryText = "";
                // The first selection argument is taken as the search text, and it stays empty
                // when no arguments are given.
                if (selectionArgs != null && selectionArgs.length >0 ) queryText = selectionArgs[0];
                if (selectionArgs != null)
                    Log.i("SEARCH", "query:"+ queryText + " args"+ selectionArgs.length);
                // The context is handed to WinTools before the API call runs.
                WinTools.setContext(getContext());
                String json = Api.searchDirect(queryText);
                return convert( new Gson().fromJson(json, SearchResult[].class));
            default:
                // By default, we assume a bad URI
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    /**
     * A result holding both a program and a video adds two rows, and a result holding neither adds
     * none. The intent data id takes the form "program/<id>" or "video/<id>", which matches the
     * paths registered in the matcher. Every row reports a video size of 1080 by 810.
     */
    private static Cursor convert(SearchResult[] results) {

        final MatrixCursor cursor = new MatrixCursor(new String[]{
                BaseColumns._ID,
                SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
                SearchManager.SUGGEST_COLUMN_TEXT_2,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
                SearchManager.SUGGEST_COLUMN_SHORTCUT_ID,
                SearchManager.SUGGEST_COLUMN_VIDEO_WIDTH,
                SearchManager.SUGGEST_COLUMN_VIDEO_HEIGHT
        });

        for (SearchResult result: results) {
            if (result.program != null) {
                cursor.addRow(new Object[]{
                        String.valueOf( result.program.getId()),
                        result.program.name,
                        result.program.getImage("cover"),
                        result.program.description,
                        "program/" + result.program.getId(),
                        String.valueOf( result.program.getId() ),
                        1080,
                        810
                });
            }
            if (result.video != null) {
                cursor.addRow(new Object[]{
                        String.valueOf( result.video.getId()),
                        result.video.name,
                        result.video.getImage("poster"),
                        result.video.description,
                        "video/" + result.video.getId(),
                        String.valueOf( result.video.getId() ),
                        1080,
                        810
                });
            }
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Video and program URIs share the video directory type, and suggestion URIs get the
        // standard suggestion MIME type.
        final int match = sUriMatcher.match(uri);
        switch (match) {
            case VIDEO:
            case VIDEO_WITH_CATEGORY:
                return VideoContract.VideoEntry.CONTENT_TYPE;
            case SEARCH_SUGGEST:
                return SearchManager.SUGGEST_MIME_TYPE;
            case REFRESH_SHORTCUT:
                return SearchManager.SHORTCUT_MIME_TYPE;
            case PROGRAM_WITH_ID:
                return VideoContract.VideoEntry.CONTENT_TYPE;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.parse("");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection throws. Any other selection returns 0, and nothing is removed.
        if (selection == null) {
            throw new UnsupportedOperationException("Cannot delete without selection specified.");
        }

        return 0;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return super.bulkInsert(uri, values);
    }

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded, and no setup is done here.
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
