package com.live.streamy.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.StringSignature;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Reading picked images and files for upload.
 */
public class ImageUtil {

    /**
     * Changes once a minute, so a cached avatar gets reloaded after that.
     */
    public static Key getAvatarSignature() {
        return new StringSignature(String.valueOf(System.currentTimeMillis() / 60_000));
    }

    public static byte[] getByteArrayFromUri(Context context, Uri uri) throws FileNotFoundException {
        return FileUtil.getByteArrayFromUri(context, uri);
    }

    /**
     * The file as a request body that is read while OkHttp writes the request, on the request's
     * thread, so it is never held whole in memory. Like getByteArrayFromUri, it throws
     * FileNotFoundException at once when the file cannot be opened.
     */
    public static RequestBody getRequestBodyFromUri(Context context, Uri uri, MediaType mediaType) throws FileNotFoundException {
        ContentResolver resolver = context.getContentResolver();
        InputStream check = resolver.openInputStream(uri);
        try {
            check.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(resolver.openInputStream(uri))) {
                    sink.writeAll(source);
                }
            }
        };
    }

    public static String getFileNameFromURI(Context context, Uri uri) {
        return FileUtil.getFileName(context, uri);
    }

    /**
     * JPEG at quality 100.
     */
    public static byte[] getByteFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * The picked image re-encoded as JPEG, in Base64 (the type travels beside it).
     */
    public static String fromImageUriToJPEGBase64(Context context, Uri uri) throws FileNotFoundException {
        byte[] bytes = getByteArrayFromUri(context, uri);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            bytes = getByteFromBitmap(bitmap);
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * The content resolver's type for content URIs, else the type of the file extension.
     */
    public static String getMimeType(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            return context.getContentResolver().getType(uri);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
