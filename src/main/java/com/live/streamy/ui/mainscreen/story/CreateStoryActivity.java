/*
 * Lets the user start a story from the camera or from a picked file, then hands the result to the
 * matching editor screen. A button tap goes through startCapture, which may first ask for the
 * camera permission, or through pickMedia, and launch starts the external app. onActivityResult
 * routes the result by request code to the photo or video path, and each path ends in
 * openPhotoEditor or openVideoEditor with either a file path or a URI string. mCapturedPhotoPath
 * must be set before the camera starts and is read once the result comes back. Both it and
 * mPendingRequest are kept in the saved state, so they survive when the activity is recreated
 * while another app is in front.
 */
package com.live.streamy.ui.mainscreen.story;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.live.streamy.R;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.utility.DialogUtil;
import com.live.streamy.utility.ToastUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Starts a story: take a photo, record a video, or pick either from the device. A photo goes to
 * EditPhotoStoryActivity and a video to EditVideoStoryActivity, each with the event id this
 * screen was started with (-1 for a personal story). The screen stays underneath the editor, so
 * backing out of the editor returns here.
 */
public class CreateStoryActivity extends BaseActivity {

    private static final String TAG = CreateStoryActivity.class.getSimpleName();

    /**
     * The event to post to; -1 (or absent) is the user's own story. Same key as StoryFragment's.
     */
    public static final String EVENT_ID = "event_id";

    /**
     * The two capture codes also serve as permission request codes, which lets
     * onRequestPermissionsResult resume the capture that was asked for.
     */
    private static final int REQUEST_TAKE_PHOTO = 301;
    private static final int REQUEST_RECORD_VIDEO = 302;
    private static final int REQUEST_PICK_MEDIA = 303;
    private static final String STATE_CAPTURED_PHOTO_PATH = "captured_photo_path";
    private static final String STATE_PENDING_REQUEST = "pending_request";

    private long eventId;
    /**
     * Where the camera was asked to write the photo, or null.
     */
    private String mCapturedPhotoPath;
    /**
     * The capture that waits for the camera permission, or -1.
     */
    private int mPendingRequest = -1;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the id is -1.
        eventId = getIntent().getLongExtra(EVENT_ID, -1);
        // Without this restore, a photo written while the activity was recreated would not be
        // found in onPhotoTaken.
        if (savedInstanceState != null) {
            mCapturedPhotoPath = savedInstanceState.getString(STATE_CAPTURED_PHOTO_PATH);
            mPendingRequest = savedInstanceState.getInt(STATE_PENDING_REQUEST, -1);
        }
        setContentView(buildContentView());
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAPTURED_PHOTO_PATH, mCapturedPhotoPath);
        outState.putInt(STATE_PENDING_REQUEST, mPendingRequest);
    }

    private View buildContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.dark_indigo));

        TextView close = new TextView(this);
        close.setText("\u2715");
        close.setTextColor(Color.WHITE);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        int padding = dp(16);
        close.setPadding(padding, padding, padding, padding);
        // Goes through onBackPressed so closing gets the same reverse transition as the back key.
        close.setOnClickListener(v -> onBackPressed());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        LinearLayout actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.VERTICAL);
        actions.setGravity(Gravity.CENTER_HORIZONTAL);
        actions.setPadding(dp(32), 0, dp(32), 0);

        TextView title = new TextView(this);
        title.setText(R.string.add_your_story);
        title.setTextColor(Color.WHITE);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, dp(24));
        actions.addView(title);

        actions.addView(actionButton("Take a photo", v -> startCapture(REQUEST_TAKE_PHOTO)));
        actions.addView(actionButton("Record a video", v -> startCapture(REQUEST_RECORD_VIDEO)));
        actions.addView(actionButton("Choose from gallery", v -> pickMedia()));

        root.addView(actions, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    /**
     * Full-width rows, separated by 8dp margins above and below each button.
     */
    private TextView actionButton(String text, View.OnClickListener onClick) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.bg_btn_rect_orange_pink);
        int padding = dp(14);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(onClick);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dp(8), 0, dp(8));
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Opens the camera for a photo or a video. When the app declares the camera permission the
     * camera app may only be started once it is granted, so it is asked for first.
     */
    private void startCapture(int requestCode) {
        // When the manifest does not list CAMERA, no request is made and the camera intent is sent
        // at once.
        if (declaresPermission(Manifest.permission.CAMERA)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Stored before asking, so the result can be matched to this capture.
            mPendingRequest = requestCode;
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA },
                    requestCode);
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            takePhoto();
        } else {
            recordVideo();
        }
    }

    /**
     * Reads the app's own manifest permissions; false when none are listed or the package lookup
     * fails.
     */
    private boolean declaresPermission(String permission) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    if (permission.equals(requested)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "declaresPermission: " + e);
        }
        return false;
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request, or for one already handled, are ignored.
        if (requestCode != mPendingRequest) {
            return;
        }
        // Cleared before retrying, so startCapture can ask again if the permission is still
        // missing.
        mPendingRequest = -1;
        // An empty result array means the request was interrupted, and it is treated as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCapture(requestCode);
        } else {
            showError("Camera permission is needed to create a story");
        }
    }

    /**
     * The camera writes the full-size photo to a file of the app's, shared through the app's
     * FileProvider. Without a usable provider on Android 7+, the camera's small preview picture
     * is used instead.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = newMediaFile(Environment.DIRECTORY_PICTURES, "jpg");
        // Cleared first, so a path from an earlier attempt is never used for this photo.
        mCapturedPhotoPath = null;
        if (photoFile != null) {
            Uri output = null;
            // Must match the authority of the FileProvider declared in the manifest.
            String authority = getPackageName() + ".fileprovider";
            try {
                // FileProvider fails with a NullPointerException for an undeclared authority.
                if (getPackageManager().resolveContentProvider(authority, 0) == null) {
                    throw new IllegalArgumentException("No provider " + authority);
                }
                output = FileProvider.getUriForFile(this, authority, photoFile);
            } catch (IllegalArgumentException e) {
                Log.d(TAG, "takePhoto: no FileProvider for " + photoFile + ": " + e.getMessage());
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    output = Uri.fromFile(photoFile);
                }
            }
            if (output != null) {
                mCapturedPhotoPath = photoFile.getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                // The camera app needs these grants to write through the content URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        // Launched even without an output file; the result is then read from the preview.
        launch(intent, REQUEST_TAKE_PHOTO);
    }

    private void recordVideo() {
        // No output location is given; the camera app picks one and returns its URI in the
        // result's data.
        launch(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD_VIDEO);
    }

    private void pickMedia() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*", "video/*" });
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        launch(Intent.createChooser(intent, "Choose a photo or video"), REQUEST_PICK_MEDIA);
    }

    /**
     * The transition runs only when an app was started; otherwise the user sees an error toast.
     */
    private void launch(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } catch (ActivityNotFoundException e) {
            showError("No app on this device can do that");
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                onPhotoTaken(resultCode, data);
                break;
            case REQUEST_RECORD_VIDEO:
                // A cancelled recording is silent, while a successful one that returned no URI is
                // reported.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    openVideo(data.getData());
                } else if (resultCode == RESULT_OK) {
                    showError("Cannot read the video, please try again");
                }
                break;
            case REQUEST_PICK_MEDIA:
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    openPickedMedia(data.getData());
                }
                break;
            default:
                break;
        }
    }

    private void onPhotoTaken(int resultCode, @Nullable Intent data) {
        // Read and then cleared, so each photo result uses the path at most once.
        File captured = mCapturedPhotoPath != null ? new File(mCapturedPhotoPath) : null;
        mCapturedPhotoPath = null;
        if (resultCode != RESULT_OK) {
            // Only a file the camera left empty is removed on cancel.
            if (captured != null && captured.length() == 0) {
                captured.delete();
            }
            return;
        }
        // A non-empty file means the camera wrote the full photo there.
        if (captured != null && captured.length() > 0) {
            openPhotoEditor(captured.getAbsolutePath(), null);
            return;
        }
        // Without EXTRA_OUTPUT the camera returns only a preview picture in "data".
        Object preview = data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
        if (preview instanceof Bitmap) {
            File file = newMediaFile(Environment.DIRECTORY_PICTURES, "jpg");
            // The preview is saved as a JPEG in a new file, so the editor also gets a path here.
            if (file != null && writeJpeg((Bitmap) preview, file)) {
                openPhotoEditor(file.getAbsolutePath(), null);
                return;
            }
        }
        showError("Cannot read the photo, please try again");
    }

    private void openPickedMedia(Uri uri) {
        String mimeType = mimeTypeOf(uri);
        if (mimeType != null && mimeType.startsWith("video/")) {
            openVideo(uri);
        } else if (mimeType != null && mimeType.startsWith("image/")) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                openPhotoEditor(uri.getPath(), null);
            } else {
                openPhotoEditor(null, uri.toString());
            }
        } else {
            showError("Please select a photo or video");
        }
    }

    @Nullable
    private String mimeTypeOf(Uri uri) {
        // The resolver's type comes first; otherwise the type is guessed from the URI's extension,
        // lowercased, so a name ending in .MP4 gives video/mp4. The result is null when neither
        // gives a type.
        String mimeType = getContentResolver().getType(uri);
        if (TextUtils.isEmpty(mimeType)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (!TextUtils.isEmpty(extension)) {
                mimeType = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
            }
        }
        return mimeType;
    }

    /**
     * The video editor runs ffmpeg on a file path, so a content URI is first copied into a file
     * of the app's (off the main thread).
     */
    private void openVideo(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            openVideoEditor(uri.getPath(), null);
            return;
        }
        String mimeType = mimeTypeOf(uri);
        // The copy keeps an extension matching its type, such as mp4 for video/mp4, with mp4 as
        // the default.
        String extension = mimeType != null
                ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) : null;
        final File target = newMediaFile(Environment.DIRECTORY_MOVIES,
                TextUtils.isEmpty(extension) ? "mp4" : extension);
        if (target == null) {
            // With no folder to copy into, the editor gets the URI itself.
            openVideoEditor(null, uri.toString());
            return;
        }
        // The dialog is shown on the main thread before the copy starts and is dismissed on the
        // main thread when it ends.
        DialogUtil.showProgressDialog(this, "Preparing video...");
        new Thread(() -> {
            boolean copied = copy(uri, target);
            runOnUiThread(() -> {
                DialogUtil.dismissAllDialog();
                // If the user has left meanwhile, no editor is opened.
                if (isFinishing()) {
                    return;
                }
                if (copied) {
                    openVideoEditor(target.getAbsolutePath(), null);
                } else {
                    // The editor can still play the URI, even if it cannot merge the overlay.
                    openVideoEditor(null, uri.toString());
                }
            });
        }).start();
    }

    /**
     * True only when the source opened and the target ends up non-empty. An I/O or permission
     * error deletes the partial target, and the finally block closes both streams on every path,
     * the early returns included.
     */
    private boolean copy(Uri source, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(source);
            if (in == null) {
                return false;
            }
            out = new FileOutputStream(target);
            // The data moves in 64 KiB chunks, so memory use does not grow with the video's size.
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            // An empty source counts as a failure.
            return target.length() > 0;
        } catch (IOException | SecurityException e) {
            Log.d(TAG, "copy: " + e);
            target.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing left to do with a stream that will not close.
        }
    }

    /**
     * Compresses at quality 95. A file that cannot be opened or a failed compress gives false.
     */
    private boolean writeJpeg(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Log.d(TAG, "writeJpeg: " + e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * A new file named story_<millis>.<extension> in the app's own media folder of that type
     * (the internal cache when there is no external storage), or null.
     */
    @Nullable
    private File newMediaFile(String type, String extension) {
        // The app's external folder for this media type comes first. When getExternalFilesDir
        // gives null, as it does without external storage, only the cache folder is tried.
        List<File> folders = new ArrayList<>();
        File external = getExternalFilesDir(type);
        if (external != null) {
            folders.add(external);
        }
        folders.add(getCacheDir());
        for (File folder : folders) {
            if (folder.isDirectory() || folder.mkdirs()) {
                // Only a name is chosen here; the camera, the copy or writeJpeg creates the file.
                return new File(folder, "story_" + System.currentTimeMillis() + "." + extension);
            }
        }
        return null;
    }

    /**
     * A non-empty path wins; otherwise the URI string is passed, even if null. The event id goes
     * along either way.
     */
    private void openPhotoEditor(@Nullable String path, @Nullable String uri) {
        Intent intent = new Intent(this, EditPhotoStoryActivity.class);
        if (!TextUtils.isEmpty(path)) {
            intent.putExtra(EditPhotoStoryActivity.PATH_PHOTO_KEY, path);
        } else {
            intent.putExtra(EditPhotoStoryActivity.PATH_PHOTO_URI_KEY, uri);
        }
        intent.putExtra(EditPhotoStoryActivity.EVENT_ID, eventId);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Same rules as openPhotoEditor, with the video editor's keys.
     */
    private void openVideoEditor(@Nullable String path, @Nullable String uri) {
        Intent intent = new Intent(this, EditVideoStoryActivity.class);
        if (!TextUtils.isEmpty(path)) {
            intent.putExtra(EditVideoStoryActivity.PATH_VIDEO_KEY, path);
        } else {
            intent.putExtra(EditVideoStoryActivity.PATH_VIDEO_URI_KEY, uri);
        }
        intent.putExtra(EditVideoStoryActivity.EVENT_ID, eventId);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void showError(String message) {
        ToastUtils.showToast(this, message, R.drawable.stun, R.drawable.bg_toast_custom_orange_pink,
                R.color.white, Toast.LENGTH_SHORT);
    }

    /**
     * Rounds instead of truncating: 14dp at density 1.5 gives 21px.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    @Override public void onBackPressed() {
        // Plays the reverse of the slide-in used when screens are opened from here.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
