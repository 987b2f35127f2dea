/*
 * Serves search suggestions over the pack's icons through two uri shapes. The suggestion query
 * carries the typed text as its last segment and is matched by substring; icon/NAME is matched by
 * exact name. Both compare lower-cased icon names with the lower-cased last segment. Each result
 * row points at the icon/NAME uri of its icon, so picking a suggestion queries this provider again
 * for that single icon.
 */
package com.talvito.swiss.core.icon;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Search suggestions over the icon list. search_suggest_query/TEXT gives the icons whose name
 * holds TEXT; each row opens icon/NAME, which gives that one icon.
 */
public class IconSuggestionProvider extends ContentProvider {

    public static final String AUTHORITY = "com.talvito.swiss.icons";

    private static final int SUGGEST = 1;
    private static final int ICON = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The * matches one path segment, so the typed text is the last segment, and
        // getLastPathSegment returns it decoded.
        MATCHER.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SUGGEST);
        MATCHER.addURI(AUTHORITY, "icon/*", ICON);
    }

    private static final String[] COLUMNS = { BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_INTENT_ACTION,
            SearchManager.SUGGEST_COLUMN_INTENT_DATA };

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            return null;
        }
        // Lower-casing with Locale.US keeps the comparison the same whatever the device locale is.
        String text = uri.getLastPathSegment().toLowerCase(Locale.US);
        ArrayList<IconLoad.Icon> icons = IconLoad.getIconsApps();
        // Until IconLoad has finished, the XML is read here on the calling thread for this one
        // query, and the result is not stored.
        if (icons == null) {
            icons = IconLoad.read(getContext());
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (IconLoad.Icon icon : icons) {
            String name = icon.name.toLowerCase(Locale.US);
            // With the icons camera, webcam and calendar, the query cam returns camera and webcam,
            // while icon/Camera returns only camera.
            if (match == SUGGEST ? name.contains(text) : name.equals(text)) {
                // _ID is the row count before the add, so rows are numbered 0, 1, 2 in icon order.
                cursor.addRow(new Object[] { cursor.getCount(), icon.name, icon.drawableId,
                        Intent.ACTION_VIEW, "content://" + AUTHORITY + "/icon/" + Uri.encode(icon.name) });
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
