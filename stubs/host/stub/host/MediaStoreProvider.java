// Stand-in for the device's media store (authority "media", which Robolectric lacks): video rows kept in memory,
// selected by "_data like ?" (or a quoted "_data like '...'") prefix or by the row id at the end of the uri.
package stub.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
	private static final String[] COLUMNS = { Media._ID, Media.DISPLAY_NAME, Media.DATA, Media.TITLE, Media.SIZE,
			Media.DURATION, Media.MINI_THUMB_MAGIC, Media.BOOKMARK };
	private final List<ContentValues> rows = new ArrayList<ContentValues>();
	private long nextId = 1;

	@Override
	public boolean onCreate() {
		return true;
	}

	private List<ContentValues> select(Uri uri, String selection, String[] args) {
		String id = uri.getLastPathSegment(), prefix = null;
		if (selection != null && selection.contains("like")) {
			prefix = args != null ? args[0] : selection.substring(selection.indexOf('\'') + 1, selection.lastIndexOf('\'')).replace("''", "'");
			// The pattern's last character is dropped as a trailing '%' and rows match by prefix;
			// any selection without "like" is ignored, while Android's media store runs it as SQL.
			prefix = prefix.substring(0, prefix.length() - 1);
		}
		List<ContentValues> found = new ArrayList<ContentValues>();
		for (ContentValues row : rows) {
			if ((prefix == null || row.getAsString(Media.DATA).startsWith(prefix))
					&& (!id.matches("\\d+") || id.equals(row.getAsString(Media._ID))))
				found.add(row);
		}
		return found;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(COLUMNS);
		for (ContentValues row : select(uri, selection, args)) {
			Object[] values = new Object[COLUMNS.length];
			for (int i = 0; i < COLUMNS.length; i++)
				values[i] = row.get(COLUMNS[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put(Media._ID, nextId);
		rows.add(row);
		return ContentUris.withAppendedId(uri, nextId++);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		List<ContentValues> found = select(uri, selection, args);
		for (ContentValues row : found)
			row.putAll(values);
		return found.size();
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		List<ContentValues> found = select(uri, selection, args);
		rows.removeAll(found);
		return found.size();
	}

	@Override
	public String getType(Uri uri) {
		// Null here, where the device's media store returns a MIME type.
		return null;
	}
}
