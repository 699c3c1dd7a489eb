/*
 * Decodes the photo named by the intent extras (a file path or a URI) at a bounded size and
 * upright, shows it in the editor, and routes every tool button and bottom-sheet callback to one
 * PhotoEditor. Mentions picked while typing text are collected in mentions; Next keeps only those
 * whose "@name" still appears in a text item and stores them in list. The save runs as
 * actionBtnNext → ShareStoriesActivity → onActivityResult → startCreatePhoto, which may first wait
 * for onRequestPermissionsResult. It then goes saveAsFile → uploadUserStory or uploadEventStory,
 * plus sendStoryToFriends when friends were chosen. A full success ends in onUploadStorySuccess,
 * which restarts MainVenueActivity in a cleared task.
 */
package com.live.streamy.ui.mainscreen.story;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import au.com.alvanor.streamy.FaqAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.Mentionees;
import com.live.streamy.models.stories.MentionsSearchResult;
import com.live.streamy.network.ServerTask;
import com.live.streamy.photo_editor.EmojiBSFragment;
import com.live.streamy.photo_editor.PositionAndNameModel;
import com.live.streamy.photo_editor.PropertiesBSFragment;
import com.live.streamy.photo_editor.StickerBSFragment;
import com.live.streamy.photo_editor.TextEditorDialogFragment;
import com.live.streamy.photo_editor.filters.FilterListener;
import com.live.streamy.photo_editor.filters.FilterViewAdapter;
import com.live.streamy.photo_editor.photoeditor.OnPhotoEditorListener;
import com.live.streamy.photo_editor.photoeditor.PhotoEditor;
import com.live.streamy.photo_editor.photoeditor.PhotoEditorView;
import com.live.streamy.photo_editor.photoeditor.PhotoFilter;
import com.live.streamy.photo_editor.photoeditor.ViewType;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.utility.DialogUtil;
import com.live.streamy.utility.ImageUtil;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edits a photo story: text with @mentions, emoji, stickers, brush, eraser, filters, undo/redo.
 * Next picks the audience in ShareStoriesActivity, then the composed picture is saved and
 * uploaded, as a personal story (optionally sent to the chosen friends) or, with an event id, as
 * that event's story. The photo twin of EditVideoStoryActivity.
 */
public class EditPhotoStoryActivity extends BaseActivity implements OnPhotoEditorListener,
        PropertiesBSFragment.Properties, EmojiBSFragment.EmojiListener,
        StickerBSFragment.StickerListener, FilterListener {

    /**
     * Log tag used by every Log.d call in this class.
     */
    private static final String TAG = EditPhotoStoryActivity.class.getSimpleName();

    /**
     * A file path of the photo. It wins over PATH_PHOTO_URI_KEY when both are given.
     */
    public static final String PATH_PHOTO_KEY = "path_photo_key";
    /**
     * A content or file URI of the photo, as a string.
     */
    public static final String PATH_PHOTO_URI_KEY = "path_photo_uri_key";
    /**
     * The event to post to; -1 (or absent) posts a personal story.
     */
    public static final String EVENT_ID = "event_id";

    /**
     * ShareStoriesActivity request, the same code the video screen uses.
     */
    private static final int REQUEST_SHARE_STORY = 99;
    /**
     * requestPermission sends every request with this code, whatever permission it is given;
     * onRequestPermissionsResult acts on it only while a save is pending.
     */
    private static final int REQUEST_WRITE_STORAGE = 100;
    /**
     * Longest side the photo is decoded at; larger photos are sampled down.
     */
    private static final int MAX_PHOTO_SIDE = 2048;
    /**
     * Side in pixels of the square, centre-cropped thumbnail handed to the filter adapter for its
     * previews.
     */
    private static final int FILTER_PREVIEW_SIZE = 96;

    /**
     * ButterKnife.bind in onCreate fills these four views, so they cannot be private and are null
     * until that call.
     */
    @BindView(R.id.activity_edit_photo_story_editor_view) PhotoEditorView editorView;
    @BindView(R.id.rl_container) RelativeLayout rlContainer;
    @BindView(R.id.activity_edit_photo_story_rv_effect) RecyclerView rvEffect;
    @BindView(R.id.rcv_mentionees) RecyclerView rcvMentionees;

    /**
     * Built at field initialisation with this activity as its FilterListener, so a tapped filter
     * arrives in onFilterSelected.
     */
    private final FilterViewAdapter mFilterViewAdapter = new FilterViewAdapter(this);
    /**
     * Built in initPhotoEditor once editorView is bound; every drawing, text, filter, undo and
     * save action goes through it.
     */
    private PhotoEditor mPhotoEditor;
    private EmojiBSFragment mEmojiBSFragment;
    private PropertiesBSFragment mPropertiesBSFragment;
    private StickerBSFragment mStickerBSFragment;
    /**
     * Given the mentions list; updateMentionList notifies it after each add or remove.
     */
    private FaqAdapter mMentionAdapter;
    /**
     * Mirrors whether rvEffect is shown; only showFilter writes it, so the toggle and the outside
     * tap stay in step with the view.
     */
    private boolean mIsFilterVisible;

    /**
     * Target path of the save; onSuccess replaces it with the path the editor reports.
     */
    private String pathImage;
    /**
     * File URI of the saved picture, which both upload methods read back.
     */
    private Uri uriFile;
    /**
     * Read from EVENT_ID in loadPhotoResult, -1 when the extra is absent; startCreatePhoto chooses
     * the upload path from it.
     */
    private long eventId;
    /**
     * A save that waits for the storage permission, and the audience it was asked for.
     */
    private boolean mIsSavePending;
    /**
     * The friend ids the pending save was started with; null for a plain add to the story.
     */
    private int[] mPendingUserSelected;

    /**
     * Mentions chosen in the text editor, in the order they were chosen.
     */
    private final List<MentionsSearchResult.Result> mentions = new ArrayList<>();
    /**
     * The mentionees sent with a personal story, rebuilt on every Next.
     */
    private final ArrayList<Mentionees> list = new ArrayList<>();

    /**
     * ButterKnife.bind must run before both helpers, because each one uses the bound views.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo_story);
        ButterKnife.bind(this);
        initPhotoEditor();
        loadPhotoResult();
    }

    /**
     * Creates each bottom sheet once; the tool buttons show these same instances again on every
     * tap.
     */
    private void initPhotoEditor() {
        mEmojiBSFragment = new EmojiBSFragment();
        mEmojiBSFragment.setEmojiListener(this);

        mPropertiesBSFragment = new PropertiesBSFragment();
        mPropertiesBSFragment.setPropertiesChangeListener(this);

        mStickerBSFragment = new StickerBSFragment();
        mStickerBSFragment.setStickerListener(this);

        rvEffect.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvEffect.setAdapter(mFilterViewAdapter);
        // Starts with the filter strip hidden and mIsFilterVisible false.
        showFilter(false);

        rcvMentionees.setLayoutManager(new LinearLayoutManager(this));
        // A tap on a mention's picture takes the mention back; its text stays on the photo.
        mMentionAdapter = new FaqAdapter(this, mentions, (view, position, result) -> removeMention(result));
        rcvMentionees.setAdapter(mMentionAdapter);
        // Hides the mention list while it is still empty.
        updateMentionList();

        // Text items can be resized with a pinch gesture.
        mPhotoEditor = new PhotoEditor.Builder(this, editorView).setPinchTextScalable(true).build();
        mPhotoEditor.setOnPhotoEditorListener(this);
    }

    /**
     * Reads the extras and loads the photo; with no usable path or URI, or a photo that cannot be
     * decoded, the screen closes with a failure toast.
     */
    private void loadPhotoResult() {
        Intent intent = getIntent();
        String pathResultPhoto = intent.getStringExtra(PATH_PHOTO_KEY);
        String pathUriPhoto = intent.getStringExtra(PATH_PHOTO_URI_KEY);
        // eventId is read before the early returns, although it is only used later by
        // startCreatePhoto.
        eventId = intent.getLongExtra(EVENT_ID, -1);
        if (TextUtils.isEmpty(pathResultPhoto) && TextUtils.isEmpty(pathUriPhoto)) {
            closeWithFailure();
            return;
        }
        // A non-empty file path becomes a file URI, so both sources are read through the
        // ContentResolver in decodePhoto.
        Uri source = !TextUtils.isEmpty(pathResultPhoto)
                ? Uri.fromFile(new File(pathResultPhoto))
                : Uri.parse(pathUriPhoto);
        Bitmap photo = null;
        try {
            photo = decodePhoto(source);
        } catch (IOException | OutOfMemoryError e) {
            Log.d(TAG, "loadPhotoResult: " + e);
        }
        if (photo == null) {
            closeWithFailure();
            return;
        }
        // The decoded bitmap goes into the editor's source image, which saveAsFile later composes
        // with the added items.
        editorView.getSource().setImageBitmap(photo);
        // The filter strip previews each filter on this small thumbnail rather than on the full
        // photo.
        mFilterViewAdapter.setPreviewBitmap(
                ThumbnailUtils.extractThumbnail(photo, FILTER_PREVIEW_SIZE, FILTER_PREVIEW_SIZE));
    }

    /**
     * Shows the failure toast, finishes, and plays the same exit animation as onBackPressed.
     */
    private void closeWithFailure() {
        ToastUtils.showToast(this, "Create story failed", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Decodes the photo no larger than MAX_PHOTO_SIDE and turns it upright.
     */
    @Nullable
    private Bitmap decodePhoto(Uri uri) throws IOException {
        ContentResolver resolver = getContentResolver();
        // First pass: inJustDecodeBounds reads only the width and height, without allocating
        // pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        // openInputStream can return null; the photo then counts as unreadable.
        if (in == null) {
            return null;
        }
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        // A stream that is not a decodable image leaves the bounds at zero or below.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // Doubles the sample size until the longer side fits; for 4000x3000, 4000/1 > 2048 gives
        // 2, then 4000/2 = 2000 stops, so the photo decodes at about 2000x1500.
        int sampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_PHOTO_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        in = resolver.openInputStream(uri);
        if (in == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            return null;
        }
        // Rotation comes from the source's metadata, because decodeStream ignores the EXIF
        // orientation.
        int rotation = readRotation(uri);
        if (rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        // Rotating with filter set to true makes a new bitmap that has width and height swapped
        // for 90 and 270.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        // createBitmap can hand back its source unchanged, so the original is recycled only when a
        // new bitmap came back.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Clockwise degrees the photo must turn to stand upright, from the media store or EXIF.
     */
    private int readRotation(Uri uri) {
        // File URIs read EXIF from the path; other URIs ask the media store for its orientation
        // column first.
        try {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return exifDegrees(new ExifInterface(uri.getPath()));
            }
            Cursor cursor = getContentResolver().query(uri,
                    new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
            if (cursor != null) {
                try {
                    // An empty cursor or a null column falls through to the EXIF stream fallback
                    // below.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "readRotation: " + e);
        }
        // The ExifInterface(InputStream) constructor exists only from API 24; on older devices a
        // URI without media-store orientation reads as 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                InputStream in = getContentResolver().openInputStream(uri);
                if (in != null) {
                    try {
                        return exifDegrees(new ExifInterface(in));
                    } finally {
                        in.close();
                    }
                }
            } catch (IOException | RuntimeException e) {
                Log.d(TAG, "readRotation: " + e);
            }
        }
        return 0;
    }

    /**
     * Maps only the three pure rotations; a missing tag, mirrored or transposed orientations all
     * yield 0.
     */
    private static int exifDegrees(ExifInterface exif) {
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The binding puts this on the editor view: a tap on the photo (outside the placed items,
     * and when not drawing) takes back the last change.
     */
    @OnClick(R.id.activity_edit_photo_story_editor_view) public void actionBtnUndo() {
        mPhotoEditor.undo();
    }

    /**
     * A tap outside the editor closes the filter strip.
     */
    @OnClick(R.id.rl_container) public void rlContainer() {
        if (mIsFilterVisible) {
            showFilter(false);
        }
    }

    @OnClick(R.id.activity_edit_photo_story_btn_redo) public void actionBtnRedo() {
        mPhotoEditor.redo();
    }

    @OnClick(R.id.activity_edit_photo_story_btn_text) public void actionBtnText() {
        TextEditorDialogFragment.show(this).setOnTextEditorListener(
                new TextEditorDialogFragment.TextEditor() {
                    @Override public void onDone(String inputText, int colorCode) {
                        mPhotoEditor.addText(inputText, colorCode);
                    }

                    @Override public void onTyping(MentionsSearchResult.Result typedAt) {
                        addMention(typedAt);
                    }
                });
    }

    @OnClick(R.id.activity_edit_photo_story_btn_eraser) public void actionBtnEraser() {
        // Switches the editor's brush to erasing.
        mPhotoEditor.brushEraser();
    }

    @OnClick(R.id.activity_edit_photo_story_btn_effect) public void actionBtnEffect() {
        // The effect button toggles the strip open and closed.
        showFilter(!mIsFilterVisible);
    }

    @OnClick(R.id.activity_edit_photo_story_btn_sticker) public void actionBtnSticker() {
        mStickerBSFragment.show(getSupportFragmentManager(), mStickerBSFragment.getTag());
    }

    @OnClick(R.id.activity_edit_photo_story_btn_brush) public void actionBtnBrush() {
        // Brush mode is switched on before the sheet opens, so its colour, opacity and size
        // changes apply to the brush.
        mPhotoEditor.setBrushDrawingMode(true);
        mPropertiesBSFragment.show(getSupportFragmentManager(), mPropertiesBSFragment.getTag());
    }

    @OnClick(R.id.activity_edit_photo_story_btn_emoji) public void actionBtnEmoji() {
        mEmojiBSFragment.show(getSupportFragmentManager(), mEmojiBSFragment.getTag());
    }

    /**
     * Gathers the mentionees (each chosen mention whose "@name" is still in a text item, at that
     * item's position), then asks ShareStoriesActivity for the audience.
     */
    @OnClick(R.id.activity_edit_photo_story_btn_next) public void actionBtnNext() {
        // Rebuilt from scratch because Next can be pressed again after returning from the share
        // screen.
        list.clear();
        // A working copy: each chosen mention is placed once, at the first text item met that
        // contains it, while mentions itself keeps every entry.
        List<MentionsSearchResult.Result> unplaced = new ArrayList<>(mentions);
        for (PositionAndNameModel position : mPhotoEditor.getViewPositions().values()) {
            String text = position.getName();
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            Iterator<MentionsSearchResult.Result> iterator = unplaced.iterator();
            while (iterator.hasNext()) {
                MentionsSearchResult.Result onData = iterator.next();
                // A plain substring test: with mentions alice and bob and a text "hi @alice @bob",
                // both take that text's position, and "@ann" would also match inside "@anna".
                if (TextUtils.isEmpty(onData.getContent()) || !text.contains("@" + onData.getContent())) {
                    continue;
                }
                Mentionees mentionees = new Mentionees();
                // Colour and font are the same fixed values for every mentionee.
                mentionees.setColorCode("#ff00ff");
                mentionees.setFont("regular");
                // Whole-number percentages of the screen, so the story viewer can place them at
                // any screen size.
                mentionees.setPosX((int) getWidthInPercentage(position.getX()));
                mentionees.setPosY((int) getHeightInPercentage(position.getY()));
                mentionees.setMentionableId(onData.getSearchableId());
                mentionees.setMentionableType(onData.getSearchableType());
                mentionees.setName(onData.getContent());
                mentionees.setPhoto("");
                list.add(mentionees);
                // Removing the matched mention stops a later text item from adding it a second
                // time.
                iterator.remove();
                Log.d(TAG, "actionBtnNext: " + position + " " + onData);
            }
        }

        // The audience screen answers in onActivityResult under REQUEST_SHARE_STORY.
        Intent intent = new Intent(this, ShareStoriesActivity.class);
        intent.putExtra(ShareStoriesActivity.USER_ID, UserUtils.getUserId(this));
        startActivityForResult(intent, REQUEST_SHARE_STORY);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled share screen or a missing result leaves the editor as it was, so the user
        // can edit and press Next again.
        if (requestCode == REQUEST_SHARE_STORY && resultCode == RESULT_OK && data != null) {
            // Only an explicit add_to_story=false takes the send-to-friends path.
            boolean addToStory = data.getBooleanExtra("add_to_story", true);
            if (addToStory) {
                startCreatePhoto(null);
            } else {
                // Friend ids come from "send_story"; if that extra is absent the array is null and
                // uploadUserStory takes the plain path.
                startCreatePhoto(data.getIntArrayExtra("send_story"));
            }
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                     @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request, or an answer that arrives with no save waiting, is ignored.
        if (requestCode != REQUEST_WRITE_STORAGE || !mIsSavePending) {
            return;
        }
        // Cleared before the retry; startCreatePhoto sets it again if the permission is still
        // missing.
        mIsSavePending = false;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The retry checks the permission again before saving, with the audience stored when
            // the save was first asked for.
            startCreatePhoto(mPendingUserSelected);
        } else {
            ToastUtils.showToast(this, "Storage permission is needed to save the story",
                    R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white,
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Saves the composed picture, scans it into the gallery and uploads it. Without the storage
     * permission it asks for it first and carries on once it is granted.
     */
    @SuppressLint("MissingPermission") private void startCreatePhoto(@Nullable int[] userSelected) {
        // requestPermission both checks and asks, so a missing permission leaves the save parked
        // until the answer arrives.
        if (!requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mIsSavePending = true;
            mPendingUserSelected = userSelected;
            return;
        }
        // DialogUtil.dismissAllDialog in onFailure or in the upload callbacks closes this dialog
        // together with the later "Posting" one.
        DialogUtil.showProgressDialog(this, "Saving...");
        // Shared storage comes first so the picture can appear in the gallery after
        // refreshGallery.
        File folder = new File(Environment.getExternalStorageDirectory(), "Streamy/Story/image");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            // Shared storage refused (e.g. scoped storage); the app's own pictures folder needs
            // no permission.
            folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files directory is the last fallback.
        if (folder == null) {
            folder = getFilesDir();
        }
        // The millisecond timestamp gives each save its own file name.
        pathImage = new File(folder, "img_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        mPhotoEditor.saveAsFile(pathImage, new PhotoEditor.OnSaveListener() {
            @Override public void onSuccess(@NonNull String imagePath) {
                // The path the editor reports is used from here on, in place of the one that was
                // requested.
                pathImage = imagePath;
                File imageFile = new File(imagePath);
                refreshGallery(imageFile);
                uriFile = Uri.fromFile(imageFile);
                // -1 (no EVENT_ID extra) is a personal story; any other id posts to that event.
                if (eventId == -1) {
                    uploadUserStory(uriFile, userSelected);
                } else {
                    uploadEventStory(uriFile, eventId);
                }
            }

            @Override public void onFailure(@NonNull Exception exception) {
                Log.d(TAG, "saveAsFile: " + exception);
                DialogUtil.dismissAllDialog();
                ToastUtils.showToast(getApplicationContext(), "Failed to save Image", R.drawable.stun,
                        R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Sends the saved picture as multipart field "resource" with type "image" to the given event;
     * the whole file is read into memory first.
     */
    public void uploadEventStory(Uri file, long eventId) {
        DialogUtil.showProgressDialog(this, "Posting a story...");
        try {
            MultipartBody.Part body = MultipartBody.Part.createFormData("resource",
                    storyFileName(file), RequestBody.create(MediaType.parse("image/jpeg"),
                            ImageUtil.getByteArrayFromUri(getApplicationContext(), file)));
            RequestBody resourceType = RequestBody.create(MediaType.parse("text/plain"), "image");
            ServerTask.getInstance()
                    .getServices()
                    .uploadEventStory(eventId, body, resourceType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        DialogUtil.dismissAllDialog();
                        this.onUploadStorySuccess();
                    }, throwable -> {
                        DialogUtil.dismissAllDialog();
                        this.onUpLoadStoryFailed(throwable);
                    });
        } catch (FileNotFoundException e) {
            DialogUtil.dismissAllDialog();
            onUpLoadStoryFailed(e);
        }
    }

    /**
     * Uploads a personal story as "story[resource]" with the mentionees built at Next; a non-null
     * userSelected also shares the new story with those friends.
     */
    public void uploadUserStory(Uri file, @Nullable int[] userSelected) {
        DialogUtil.showProgressDialog(this, "Posting a story...");
        try {
            MultipartBody.Part body = MultipartBody.Part.createFormData("story[resource]",
                    storyFileName(file), RequestBody.create(MediaType.parse("image/jpeg"),
                            ImageUtil.getByteArrayFromUri(getApplicationContext(), file)));
            RequestBody resourceType = RequestBody.create(MediaType.parse("text/plain"), "image");
            // The mentionees go as one JSON text part; an empty list still sends "[]".
            RequestBody mentioneesBody =
                    RequestBody.create(MediaType.parse("text/plain"), new Gson().toJson(list));
            ServerTask.getInstance()
                    .getServices()
                    .uploadUserStory(body, resourceType, mentioneesBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonObject -> {
                        // With friends chosen, the dialog stays up until sendStoryToFriends ends.
                        if (userSelected == null) {
                            DialogUtil.dismissAllDialog();
                            this.onUploadStorySuccess();
                        } else {
                            sendStoryToFriends(jsonObject, userSelected);
                        }
                    }, throwable -> {
                        DialogUtil.dismissAllDialog();
                        this.onUpLoadStoryFailed(throwable);
                    });
        } catch (FileNotFoundException e) {
            DialogUtil.dismissAllDialog();
            onUpLoadStoryFailed(e);
        }
    }

    /**
     * Uses the file's own name when ImageUtil finds one, else "<current millis>.jpg".
     */
    private String storyFileName(Uri file) {
        String fileName = ImageUtil.getFileNameFromURI(getApplicationContext(), file);
        if (TextUtils.isEmpty(fileName)) {
            fileName = DateTime.now().getMillis() + ".jpg";
        }
        return fileName;
    }

    /**
     * Sends the uploaded story (its id read from the upload reply) to the chosen friends, as
     * {"story_id":12,"friend_ids":[3,7]}.
     */
    private void sendStoryToFriends(JsonObject jsonObject, int[] userSelected) {
        int storyId = 0;
        try {
            // The story id is read from the top-level "id" of the upload reply.
            storyId = new JSONObject(jsonObject.toString()).getInt("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The ids are boxed into a list so Gson writes them as a JSON array.
        ArrayList<Integer> friendIds = new ArrayList<>();
        for (int id : userSelected) {
            friendIds.add(id);
        }
        JsonObject storyJson = new JsonObject();
        storyJson.addProperty("story_id", storyId);
        storyJson.add("friend_ids", new Gson().toJsonTree(friendIds));

        ServerTask.getInstance()
                .getServices()
                .sendStoryToFriends(storyJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    DialogUtil.dismissAllDialog();
                    this.onUploadStorySuccess();
                }, throwable -> {
                    // A short system toast is shown first, then the usual failure toast from
                    // onUpLoadStoryFailed.
                    Toast.makeText(this, "Error on send to friends", Toast.LENGTH_SHORT).show();
                    DialogUtil.dismissAllDialog();
                    this.onUpLoadStoryFailed(throwable);
                });
    }

    /**
     * Reached only after the whole chain succeeds: the upload, and the send to friends when there
     * was one.
     */
    public void onUploadStorySuccess() {
        ToastUtils.showToast(this, "Create story success", R.drawable.tounge,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
        Intent mainVenueActivity = new Intent(this, MainVenueActivity.class);
        // CLEAR_TASK together with NEW_TASK removes this editor and everything beneath it, leaving
        // MainVenueActivity as the only screen.
        mainVenueActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainVenueActivity);
    }

    /**
     * Only toasts; the editor stays open with its edits, so Next can be pressed again.
     */
    public void onUpLoadStoryFailed(Throwable e) {
        Log.d(TAG, "onUpLoadStoryFailed: " + e);
        ToastUtils.showToast(this, "Create story failed", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    }

    /**
     * A null pick from the text dialog is ignored; the same mention picked twice is stored twice.
     */
    private void addMention(MentionsSearchResult.Result mention) {
        if (mention == null) {
            return;
        }
        mentions.add(mention);
        updateMentionList();
    }

    /**
     * List.remove(Object) drops only the first entry equal to the tapped one.
     */
    private void removeMention(MentionsSearchResult.Result mention) {
        mentions.remove(mention);
        updateMentionList();
    }

    /**
     * Refreshes the adapter and shows the list only while it has at least one mention.
     */
    private void updateMentionList() {
        mMentionAdapter.notifyDataSetChanged();
        rcvMentionees.setVisibility(mentions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The only writer of mIsFilterVisible, so the flag and the strip's visibility cannot drift
     * apart.
     */
    private void showFilter(boolean isVisible) {
        mIsFilterVisible = isVisible;
        rvEffect.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Pixel x as a percentage of the display width: 540 on a 1080 px display gives 50.0.
     */
    private double getWidthInPercentage(float x) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return ((double) x / size.x) * 100D;
    }

    /**
     * Same as the width version, on height: 960 on a 1920 px display gives 50.0.
     */
    private double getHeightInPercentage(float y) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return ((double) y / size.y) * 100D;
    }

    /**
     * Returns whether the permission is granted now; if not, asks for it (the answer comes to
     * onRequestPermissionsResult).
     */
    public boolean requestPermission(String permission) {
        // When the permission is not held, the request is fired and false comes back at once; the
        // caller must wait for onRequestPermissionsResult.
        boolean isGranted = ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
        if (!isGranted) {
            ActivityCompat.requestPermissions(this, new String[] { permission }, REQUEST_WRITE_STORAGE);
        }
        return isGranted;
    }

    /**
     * Broadcasts a media scan so the new file appears in gallery apps.
     */
    public void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);
    }

    @Override public void onEmojiClick(String emojiUnicode) {
        mPhotoEditor.addEmoji(emojiUnicode);
    }

    /**
     * These three PropertiesBSFragment callbacks tune the brush that actionBtnBrush switched on.
     */
    @Override public void onColorChanged(int colorCode) {
        mPhotoEditor.setBrushColor(colorCode);
    }

    @Override public void onOpacityChanged(int opacity) {
        mPhotoEditor.setOpacity(opacity);
    }

    @Override public void onBrushSizeChanged(int brushSize) {
        mPhotoEditor.setBrushSize(brushSize);
    }

    /**
     * A picked sticker is placed on the photo as a movable image item.
     */
    @Override public void onStickerClick(Bitmap bitmap) {
        mPhotoEditor.addImage(bitmap);
    }

    /**
     * The chosen filter is applied to the whole source photo.
     */
    @Override public void onFilterSelected(PhotoFilter photoFilter) {
        mPhotoEditor.setFilterEffect(photoFilter);
    }

    /**
     * Called when a placed text item is tapped to edit it: the dialog opens with its text and
     * colour, onDone rewrites that same view, and mentions typed here are recorded as well.
     */
    @Override public void onEditTextChangeListener(View rootView, String text, int colorCode) {
        TextEditorDialogFragment textEditorDialogFragment =
                TextEditorDialogFragment.show(this, text, colorCode);
        textEditorDialogFragment.setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
            @Override public void onDone(String inputText, int newColorCode) {
                mPhotoEditor.editText(rootView, inputText, newColorCode);
            }

            @Override public void onTyping(MentionsSearchResult.Result typedAt) {
                addMention(typedAt);
            }
        });
    }

    /**
     * These add and remove callbacks only log; the editor's undo history is kept by PhotoEditor
     * itself.
     */
    @Override public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onAddViewListener: " + viewType + " " + numberOfAddedViews);
    }

    @Override public void onRemoveViewListener(int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener: " + numberOfAddedViews);
    }

    @Override public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener: " + viewType + " " + numberOfAddedViews);
    }

    /**
     * The mention list steps aside while an item is dragged or a stroke drawn.
     */
    @Override public void onStartViewChangeListener(ViewType viewType) {
        rcvMentionees.setVisibility(View.GONE);
    }

    /**
     * Brings the list back only if it has mentions, through the same rule as updateMentionList.
     */
    @Override public void onStopViewChangeListener(ViewType viewType) {
        updateMentionList();
    }

    @Override public void onBackPressed() {
        // The reverse slide matches the animation closeWithFailure uses.
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
