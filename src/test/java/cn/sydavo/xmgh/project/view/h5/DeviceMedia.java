// Test stand-in for the device's media store and camera app (the JVM host has neither).
package cn.sydavo.xmgh.project.view.h5;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's media store and camera app, for the tests of the photo bridges (test code): each
 * photo is a file with its row (_data, mime type, size...); the camera app is found for
 * IMAGE_CAPTURE, and takePhoto writes the picture where the capture intent asked.
 */
public class DeviceMedia extends ContentProvider {
    /**
     * Rows for every photo the store knows, in insertion order, with _ID equal to position plus
     * one, so ids run 1, 2, 3. The list is static because Robolectric builds the provider instance
     * itself while the static helpers add rows. It also outlives a single test, which is why
     * install clears it.
     */
    private static final List<Map<String, Object>> ROWS = new ArrayList<>();

    /** The media store with no photo, the camera app, and the photo permissions granted. */
    public static void install() {
        // Clearing first restarts ids at 1. Otherwise a row left by an earlier test would shift
        // the ids and appear among the gallery's photos.
        ROWS.clear();
        // Registers this class under the media store's authority, so ContentResolver calls on
        // MediaStore URIs reach the query, insert and openFile methods below.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "device.camera";
        cameraApp.activityInfo.name = "device.camera.Capture";
        // Without a resolve entry for IMAGE_CAPTURE, the package manager finds no activity for a
        // capture intent. This entry makes that lookup answer with the camera app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        // Grants the camera and external-storage permissions up front, so checks of these
        // permissions report them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A picture of the given size and colour as JPEG bytes in file. */
    public static File writePhoto(File file, int width, int height) throws IOException {
        // Uses an ARGB_8888 bitmap filled with one colour. The size is what the tests later check
        // by decoding: 640 wide for gallery photos, 64 for camera shots.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes JPEG at quality 90. Try-with-resources closes the stream before callers such
            // as addPhoto read the file's length.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A photo of the gallery: its file, with the row the store keeps of it. */
    public static File addPhoto(String name) throws IOException {
        // Gallery photos are 640 by 480. The WIDTH and HEIGHT columns below repeat those numbers,
        // so change both together.
        File file = writePhoto(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name), 640, 480);
        Map<String, Object> row = new LinkedHashMap<>();
        // _ID is the list size plus one, as a Long; the first photo after install gets 1. row()
        // unboxes it as a Long, so it must stay that type.
        row.put(MediaStore.MediaColumns._ID, ROWS.size() + 1L);
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // SIZE is read after the file is written, so it is the real JPEG length.
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.WIDTH, 640);
        row.put(MediaStore.MediaColumns.HEIGHT, 480);
        row.put(MediaStore.MediaColumns.DURATION, 0L);
        row.put(MediaStore.MediaColumns.ORIENTATION, 0);
        row.put(MediaStore.MediaColumns.BUCKET_ID, 1L);
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera");
        // DATE_ADDED is in seconds since the epoch, as MediaStore keeps it, not milliseconds.
        row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        row.put("count", 1);
        ROWS.add(row);
        return file;
    }

    /** The camera app takes a photo into the place the capture intent names. */
    public static void takePhoto(Intent capture) throws IOException {
        // EXTRA_OUTPUT holds the URI the capturing code chose, either a file: URI or a content URI
        // from insert. file() turns both into a path.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Camera shots are 64 by 48, smaller than gallery photos, so a test can tell which source
        // the decoded bytes came from.
        writePhoto(file(output), 64, 48);
    }

    /**
     * A file: URI maps straight to its path. Any other URI is looked up by its trailing id in ROWS
     * and that row's _data path is used, so such a URI must come from insert or addPhoto.
     */
    private static File file(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        return new File((String) row(uri).get(MediaStore.MediaColumns.DATA));
    }

    private static Map<String, Object> row(Uri uri) {
        // parseId reads the last path segment as the id; for example, .../images/media/2 gives 2.
        long id = ContentUris.parseId(uri);
        for (Map<String, Object> row : ROWS) {
            if (((Long) row.get(MediaStore.MediaColumns._ID)) == id) {
                return row;
            }
        }
        // An unknown id throws rather than returning a row, so getType, openFile and file() fail
        // for media the store never recorded.
        throw new IllegalArgumentException("no media " + uri);
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up, since all state lives in the static ROWS list.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Uses the same id rule as addPhoto, so inserted and added rows share one numbering.
        long id = ROWS.size() + 1;
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String mimeType = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        // the store names the file with the extension of its type
        String extension = "." + android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType == null ? "image/jpeg" : mimeType);
        // A missing display name falls back to the id; the third row with no name becomes "3" plus
        // the extension.
        name = name == null ? String.valueOf(id) : name;
        // The extension is appended only when the name lacks it, so a name already ending in it is
        // not doubled.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name.endsWith(extension) ? name : name + extension);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // Inserted rows keep only these columns, so SIZE and the others come back null from query.
        // No file is created here; it exists once something writes to it through openFile or
        // takePhoto.
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        row.put(MediaStore.MediaColumns.BUCKET_ID, 1L);
        ROWS.add(row);
        // Returns the collection URI with the id appended, which row() and file() later parse
        // back.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // no projection: every column the store keeps of a photo, as a device's store answers
        String[] columns = projection == null ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME} : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        // Thumbnail queries get the columns but no rows.
        if (uri.getPath().contains("thumbnails")) {
            return cursor;
        }
        for (Map<String, Object> row : ROWS) {
            // A numeric last segment selects the single row with that id; a collection URI returns
            // every row in insertion order. Selection, its arguments and sortOrder are not
            // applied.
            if (uri.getLastPathSegment().matches("\\d+") && ContentUris.parseId(uri) != (Long) row.get(MediaStore.MediaColumns._ID)) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Columns a row lacks come back null.
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** A page of the rows: the gallery asks for them a page at a time. */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        // Builds every row through the five-argument query, then copies out only the requested
        // page.
        MatrixCursor all = (MatrixCursor) query(uri, projection, null, null, null);
        // "60 offset 120"
        String sqlLimit = queryArgs == null ? null : queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        // With no limit, the whole cursor is one page. "60 offset 120" splits into "60" and "120",
        // giving limit 60 and offset 120.
        String[] parts = sqlLimit == null ? new String[0] : sqlLimit.split(" offset ");
        int limit = parts.length > 0 ? Integer.parseInt(parts[0].trim()) : Integer.MAX_VALUE;
        int offset = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
        MatrixCursor page = new MatrixCursor(all.getColumnNames());
        // The long cast keeps offset plus limit from overflowing when limit is Integer.MAX_VALUE.
        // With 130 rows, limit 60 and offset 120, positions 120 to 129 are copied.
        for (int i = offset; i < Math.min(all.getCount(), offset + (long) limit); i++) {
            all.moveToPosition(i);
            Object[] values = new Object[all.getColumnCount()];
            for (int c = 0; c < values.length; c++) {
                // Each non-null value is copied as its string form, so numeric columns reach the
                // caller as text; null stays null.
                values[c] = all.getType(c) == Cursor.FIELD_TYPE_NULL ? null : all.getString(c);
            }
            page.addRow(values);
        }
        return page;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns mode strings such as "r" or "w" into flags. Opening a path that does not
        // exist read-only throws FileNotFoundException.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // The mime type comes from the row, so an unknown id throws from row().
        return (String) row(uri).get(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports zero rows affected.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
