/*
 * Reads a display name and the full contents of a Uri through the ContentResolver; getBytes does
 * the buffered copy for getByteArrayFromUri.
 */
package com.live.streamy.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static String getFileName(Context context, Uri uri){
        String result = null;

        // For content Uris the provider's DISPLAY_NAME column is used, and the cursor is closed in
        // finally even if reading fails.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Falls back to the last path segment, so a path ending in /docs/a.pdf gives a.pdf.
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }

        return result;
    }

    public static byte[] getByteArrayFromUri(Context context, Uri uri) throws FileNotFoundException {
        InputStream iStream =   context.getContentResolver().openInputStream(uri);
        // An IOException while reading returns an empty array rather than partial data; a missing
        // source throws FileNotFoundException from openInputStream.
        byte[] inputData = new byte[0];

        try {
            inputData = getBytes(iStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                iStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return inputData;
    }

    /**
     * Copies in 1024-byte chunks until end of stream and holds everything in memory; the caller
     * closes the stream.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        return byteBuffer.toByteArray();
    }
}
