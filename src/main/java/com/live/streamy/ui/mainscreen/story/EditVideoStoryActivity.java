/*
 * Previews a recorded video, lets the user lay text, emoji, stickers and brush strokes over it
 * with PhotoEditor, then burns that overlay into the video with ffmpeg and uploads the result as a
 * story. onCreate wires the editor, starts loading the ffmpeg binary and reads the source video
 * from the intent. Pressing Next matches picked mentions to placed text and opens
 * ShareStoriesActivity. Its result runs startCreateVideo, which saves the overlay as a PNG, runs
 * the ffmpeg overlay and, on success, uploads as an event story or a user story that may then be
 * sent to chosen friends. pathImage, pathVideo, uriFile, eventId, list and mentions carry state
 * between these steps.
 */
package com.live.streamy.ui.mainscreen.story;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.GalleryRequestBody;
import com.live.streamy.models.GalleryRequestObject;
import com.live.streamy.models.Mentionees;
import com.live.streamy.models.MentioneesUploadModel;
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
import com.live.streamy.photo_editor.tools.EditingToolsAdapter;
import com.live.streamy.photo_editor.tools.ToolType;
import com.live.streamy.ui.BaseActivity;
import com.live.streamy.ui.mainscreen.MainVenueActivity;
import com.live.streamy.utility.DialogUtil;
import com.live.streamy.utility.ImageUtil;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also serves as the listener for the editor, its three bottom sheets, the tools adapter and the
 * filter list, so every editing callback lands in this class.
 */
public class EditVideoStoryActivity extends BaseActivity implements OnPhotoEditorListener,
    PropertiesBSFragment.Properties, EmojiBSFragment.EmojiListener, StickerBSFragment.StickerListener,
    EditingToolsAdapter.OnItemSelected, FilterListener {

  /**
   * Intent extra keys read by loadVideoResult; at least one of the two path extras must be
   * non-empty or the screen closes at once.
   */
  public static final String PATH_VIDEO_KEY = "path_video_key";
  public static final String PATH_VIDEO_URI_KEY = "path_photo_uri_key";
  public static final String EVENT_ID = "event_id";

  @BindView(R.id.activity_edit_video_story_editor_view) PhotoEditorView editorView;
  @BindView(R.id.activity_edit_video_story_rv_effect) RecyclerView rvEffect;
  @BindView(R.id.activity_preview_video_story_video_view) VideoView videoView;

  private FilterViewAdapter mFilterViewAdapter = new FilterViewAdapter(this);
  private PhotoEditor mPhotoEditor;
  private EmojiBSFragment mEmojiBSFragment;
  private PropertiesBSFragment mPropertiesBSFragment;
  private StickerBSFragment mStickerBSFragment;
  private boolean mIsFilterVisible;

  /**
   * Obtained once in loadFFMpegBinary; stays null if getInstance throws, which
   * execFFmpegBinaryCreateVideo checks before running a command.
   */
  private FFmpeg ffmpeg;
  /**
   * Target path for the saved overlay PNG, set in startCreateVideo and then replaced by the path
   * the save callback reports.
   */
  private String pathImage;
  /**
   * Source video as either a plain file path or a URI string, whichever the intent supplied;
   * passed to ffmpeg as its first input.
   */
  private String pathVideo;
  /**
   * First the source video shown in videoView, later overwritten with the ffmpeg output file that
   * is uploaded.
   */
  private Uri uriFile;
  /**
   * -1 when the intent carries no EVENT_ID; that value routes the upload to uploadUserStory
   * instead of uploadEventStory.
   */
  private long eventId;
  /**
   * Rebuilt on every Next press with one JSON object per placed mention.
   */
  JSONArray jsonArray;
  /**
   * Number of mentions placed during the latest Next press.
   */
  int pos = 0;

  /**
   * ButterKnife must bind first because initPhotoEditor and loadVideoResult use the bound views;
   * loadVideoResult may finish the activity when no video was passed.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_video_story);
    ButterKnife.bind(this);
    initPhotoEditor();
    loadFFMpegBinary();
    loadVideoResult();
  }

  /**
   * Turns each picked mention into a Mentionees entry positioned at the text that contains it,
   * then asks where to share.
   */
  @OnClick(R.id.activity_edit_video_story_btn_next) public void actionBtnNext() {
    // Reset on every press: pos counts the mentions placed in this pass.
    pos = 0;
    jsonArray = new JSONArray();
    list.clear();
    // Working copy so each picked mention is placed at most once, at the first text (in the map's
    // iteration order) containing its "@name"; mentions matching no text are left out. A mention
    // picked twice appears twice here and is placed twice.
    List<MentionsSearchResult.Result> unplaced = new ArrayList<>(mentions);
    try {
      for (Object val : mPhotoEditor.getViewPositions().keySet()) {
        PositionAndNameModel positionJson = mPhotoEditor.getViewPositions().get(val);
        // Each recorded mention whose "@name" is still in this placed text, at that text's place.
        for (MentionsSearchResult.Result onData : new ArrayList<>(unplaced)) {
          if (positionJson.getName() == null || !positionJson.getName().contains("@" + onData.getContent())) {
            continue;
          }
          unplaced.remove(onData);
          JSONObject jsonObject = new JSONObject();
          Mentionees mentionees = new Mentionees();
          mentionees.setColorCode("#ff00ff");
          mentionees.setFont("regular");
          // Stored as whole percentages of the screen, truncated: x = 540 on a 1080-pixel-wide
          // display gives 50.
          mentionees.setPosX((int) getWidthInPercentage(positionJson.getX()));
          mentionees.setPosY((int) getHeightInPercentage(positionJson.getY()));
          mentionees.setMentionableId(onData.getSearchableId());
          mentionees.setMentionableType(onData.getSearchableType());
          mentionees.setName(onData.getContent());
          mentionees.setPhoto("");
          list.add(mentionees);
          jsonObject.put("name", onData.getContent());
          jsonObject.put("mentionable_id", onData.getId());
          jsonObject.put("mentionable_type", onData.getSearchableType());
          jsonObject.put("photo", "");
          jsonObject.put("pos_x", (int)getWidthInPercentage(positionJson.getX()));
          jsonObject.put("pos_y", (int)getHeightInPercentage(positionJson.getY()));
          jsonObject.put("font", "regular");
          jsonObject.put("color_code", "#ff00ff");
          jsonArray.put(jsonObject);
          Log.d(TAG, "getViewPositions: "+val);
          Log.d(TAG, "getViewPositions: "+getWidthInPercentage(positionJson.getX()));
          Log.d(TAG, "getViewPositions: "+getHeightInPercentage(positionJson.getY()));
          Log.d(TAG, "getViewPositions: "+onData.toString());
          pos++;
        }
      }
    } catch (JSONException ex) {
      ex.getLocalizedMessage();
    }


    // uploadUserStory serializes list itself, so its contents at upload time are what this press
    // built.
    mentioneesUploadModel.setMentionees(list);

    Intent intent = new Intent(this, ShareStoriesActivity.class);
    intent.putExtra("user_id", UserUtils.getUserId(this));
    // Request code 99 is the one onActivityResult acts on.
    startActivityForResult(intent, 99);
  }

  MentioneesUploadModel mentioneesUploadModel = new MentioneesUploadModel();
  ArrayList<Mentionees> list = new ArrayList<>();
  /**
   * Appended by both text-dialog onTyping callbacks and not cleared anywhere in this class, so it
   * grows over the activity's life; mentions whose text was later changed or removed just find no
   * match at Next.
   */
  List<MentionsSearchResult.Result> mentions = new ArrayList<>();

  /**
   * A missing add_to_story extra counts as true, which posts only to the user's own story;
   * otherwise the send_story int array of friend ids is carried through to the upload.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 99 && resultCode == RESULT_OK) {
      Boolean isSendFear = data.getBooleanExtra("add_to_story", true);
      if (isSendFear) {
      startCreateVideo(null);

      } else {
        int[] userSelected = data.getIntArrayExtra("send_story");
        startCreateVideo(userSelected);

      }
    }
  }

  /**
   * Converts a pixel x to a percentage of the full display width from Display.getSize, e.g. 270 of
   * 1080 gives 25.0.
   */
  private double getWidthInPercentage(float x) {
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return ((double) x / size.x) * 100D;
  }

  /**
   * Same conversion for y against display height: 960 of 1920 gives 50.0.
   */
  private double getHeightInPercentage(float y) {
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    return ((double) y / size.y) * 100D;
  }

  /**
   * Reads the whole video into memory as bytes and posts it in the "resource" form field; a URI
   * with no resolvable name gets the current epoch millis plus ".mp4".
   */
  public void uploadEventStory(Uri file, long eventId) {
    DialogUtil.showProgressDialog(this, "Posting a story...");
    GalleryRequestBody galleryRequestBody = new GalleryRequestBody();
    galleryRequestBody.gallery = new GalleryRequestObject();
    try {
      String fileName = ImageUtil.getFileNameFromURI(getApplicationContext(), file);
      if (TextUtils.isEmpty(fileName)) {
        fileName = String.valueOf(DateTime.now().getMillis()) + ".mp4";
      }
      Log.d("StoryVideo", fileName);
      MultipartBody.Part body = MultipartBody.Part.createFormData("resource",
          fileName, RequestBody.create(MediaType.parse("video/mp4"), ImageUtil.getByteArrayFromUri(
              getApplicationContext(), file)));
      RequestBody resourceType = RequestBody.create(MediaType.parse("text/plain"), "video");
      // Network work runs on the io scheduler and callbacks on the main thread, since both
      // outcomes touch dialogs and start UI.
      ServerTask.getInstance()
          .getServices()
          .uploadEventStory(eventId, body, resourceType)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(s -> {
            DialogUtil.dismissAllDialog();
            this.onUploadStorySuccess();
          }, throwable1 -> {
            DialogUtil.dismissAllDialog();
            this.onUpLoadStoryFailed(throwable1);
          });
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * Like uploadEventStory but uses the "story[resource]" field and adds the mentions from list as
   * a Gson JSON string in a text part.
   */
  public void uploadUserStory(Uri file, @Nullable int[] userSelected) {
    DialogUtil.showProgressDialog(this, "Posting a story...");
    GalleryRequestBody galleryRequestBody = new GalleryRequestBody();
    galleryRequestBody.gallery = new GalleryRequestObject();
    try {
      String fileName = ImageUtil.getFileNameFromURI(getApplicationContext(), file);
      if (TextUtils.isEmpty(fileName)) {
        fileName = String.valueOf(DateTime.now().getMillis()) + ".mp4";
      }
      Log.d("StoryVideo", fileName);
      MultipartBody.Part body = MultipartBody.Part.createFormData("story[resource]",
          fileName, RequestBody.create(MediaType.parse("video/mp4"), ImageUtil.getByteArrayFromUri(
              getApplicationContext(), file)));
      RequestBody resourceType = RequestBody.create(MediaType.parse("text/plain"), "video");
      RequestBody mentioneesBody = RequestBody.create(MediaType.parse("text/plain"), new Gson().toJson(list));
      ServerTask.getInstance()
          .getServices()
          .uploadUserStory(body, resourceType,mentioneesBody)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              jsonObject -> {
                // With no selected friends the flow ends here; otherwise the progress dialog stays
                // up until sendStoryToFriends completes.
                if(userSelected==null){
                  DialogUtil.dismissAllDialog();
                  this.onUploadStorySuccess();
                }else{
                  Log.d(TAG, "uploadUserStory: "+jsonObject.toString());
                  sendStoryToFriends(jsonObject,userSelected);
                }

              }, throwable -> {
                DialogUtil.dismissAllDialog();
                this.onUpLoadStoryFailed(throwable);
              });
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
  }
  /**
   * Reads the new story's "id" from the upload response and posts it with the friend ids, e.g. id
   * 12 and {4, 7} give {"story_id":12,"friend_ids":[4,7]}. If "id" is missing or not a number the
   * exception is printed and story_id stays 0.
   */
  private void sendStoryToFriends(JsonObject jsonObject,int[] userSelected){
    int stroyId = 0;
    try {
      JSONObject mainObject = new JSONObject(jsonObject.toString());
      stroyId = mainObject.getInt("id");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Boxed into a list so Gson writes friend_ids as a JSON array of numbers.
    ArrayList<Integer> ob = new ArrayList<>();
    for(int i=0; i<userSelected.length; i++) {
      ob.add(userSelected[i]);
    }
    JsonObject storyJson = new JsonObject();
    storyJson.addProperty("story_id", stroyId);
    storyJson.add("friend_ids", new Gson().toJsonTree(ob));

    ServerTask.getInstance()
        .getServices()
        .sendStoryToFriends(storyJson)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            response -> {
              DialogUtil.dismissAllDialog();
              this.onUploadStorySuccess();
              Log.d(TAG, "sendStoryToFriends: "+response);
            }, throwable -> {
              // A failure here shows this toast and then the general failure toast, although the
              // story itself was already uploaded.
              Toast.makeText(this, "Error on send to friends", Toast.LENGTH_SHORT).show();
              DialogUtil.dismissAllDialog();
              this.onUpLoadStoryFailed(throwable);
            });

  }

  /**
   * Clears the task and starts MainVenueActivity fresh, so this editor and every screen beneath it
   * are dropped.
   */
  public void onUploadStorySuccess() {
    ToastUtils.showToast(this, "Create story success", R.drawable.tounge,
        R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
    Intent mainVenueActivity = new Intent(this, MainVenueActivity.class);
    mainVenueActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(mainVenueActivity);
  }

  /**
   * The throwable is not read; every failure path shows the same toast.
   */
  public void onUpLoadStoryFailed(Throwable e) {
    ToastUtils.showToast(this, "Create story failed", R.drawable.stun,
        R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
  }

  @OnClick(R.id.activity_edit_video_story_btn_undo) public void actionBtnUndo() {
    mPhotoEditor.undo();
  }

  @OnClick(R.id.activity_edit_video_story_btn_redo) public void actionBtnRedo() {
    mPhotoEditor.redo();
  }

  @OnClick(R.id.activity_edit_video_story_btn_text) public void actionBtnText() {
    TextEditorDialogFragment.show(this).setOnTextEditorListener(
        new TextEditorDialogFragment.TextEditor() {
          @Override public void onDone(String inputText, int colorCode) {
            mPhotoEditor.addText(inputText, colorCode);
          }

          @Override
          public void onTyping(MentionsSearchResult.Result typedAt) {
            // Each mention picked while typing is kept; actionBtnNext places it at the text that
            // holds its "@name".
            mentions.add(typedAt);
          }


        });
  }

  @OnClick(R.id.activity_edit_video_story_btn_eraser) public void actionBtnEraser() {
    mPhotoEditor.brushEraser();
  }

  @OnClick(R.id.activity_edit_video_story_btn_sticker) public void actionBtnSticker() {
    mStickerBSFragment.show(getSupportFragmentManager(), mStickerBSFragment.getTag());
  }

  /**
   * Drawing mode is switched on before the sheet opens so colour, opacity and size changes from it
   * apply to the brush.
   */
  @OnClick(R.id.activity_edit_video_story_btn_brush) public void actionBtnBrush() {
    mPhotoEditor.setBrushDrawingMode(true);
    mPropertiesBSFragment.show(getSupportFragmentManager(), mPropertiesBSFragment.getTag());
  }

  @OnClick(R.id.activity_edit_video_story_btn_emoji) public void actionBtnEmoji() {
    mEmojiBSFragment.show(getSupportFragmentManager(), mEmojiBSFragment.getTag());
  }

  /**
   * Bound to the effect button but does nothing; the filter list is only shown through showFilter.
   */
  @OnClick(R.id.activity_edit_video_story_btn_effect)
  public void actionBtnEffect() {
  }

  @Override protected void onStop() {
    super.onStop();
  }

  /**
   * Applies the slide-out animation after the screen is finished.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
    overridePendingTransition(R.anim.left_in, R.anim.right_out);

  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * @param bm the bitmap need resize
   * @param newWidth new width for video
   * @param newHeight new height for video
   * @return bitmap bitmap resized
   */
  public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
    // Scales through a Matrix: 1080x1920 to 540x960 gives factors 0.5 and 0.5.
    int width = bm.getWidth();
    int height = bm.getHeight();

    float scaleWidth = (float) newWidth / width;
    float scaleHeight = (float) newHeight / height;
    // CREATE A MATRIX FOR THE MANIPULATION
    Matrix matrix = new Matrix();
    // RESIZE THE BIT MAP
    matrix.postScale(scaleWidth, scaleHeight);

    // RECREATE THE NEW BITMAP
    Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    // The input bitmap is recycled, so callers must not draw or read bm after this returns.
    bm.recycle();
    return resizedBitmap;
  }

  /**
   * This and the following listener callbacks forward the sheet or filter choice straight to
   * mPhotoEditor.
   */
  @Override public void onEmojiClick(String emojiUnicode) {
    mPhotoEditor.addEmoji(emojiUnicode);
  }

  @Override public void onColorChanged(int colorCode) {
    mPhotoEditor.setBrushColor(colorCode);
  }

  @Override public void onOpacityChanged(int opacity) {
    mPhotoEditor.setOpacity(opacity);
  }

  @Override public void onBrushSizeChanged(int brushSize) {
    mPhotoEditor.setBrushSize(brushSize);
  }

  @Override public void onStickerClick(Bitmap bitmap) {
    mPhotoEditor.addImage(bitmap);
  }

  @Override public void onFilterSelected(PhotoFilter photoFilter) {
    mPhotoEditor.setFilterEffect(photoFilter);
  }

  /**
   * Editor view events that need no handling on this screen.
   */
  @Override public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {

  }

  @Override public void onRemoveViewListener(int numberOfAddedViews) {

  }

  @Override public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {

  }

  @Override public void onStartViewChangeListener(ViewType viewType) {

  }

  @Override public void onStopViewChangeListener(ViewType viewType) {

  }

  @Override public void onToolSelected(ToolType toolType) {

  }

  /**
   * Reopens the text dialog prefilled with the tapped text and colour; onDone rewrites that same
   * view instead of adding a new one.
   */
  @Override public void onEditTextChangeListener(View rootView, String text, int colorCode) {
    TextEditorDialogFragment textEditorDialogFragment =
        TextEditorDialogFragment.show(this, text, colorCode);
    textEditorDialogFragment.setOnTextEditorListener(
        new TextEditorDialogFragment.TextEditor() {
          @Override public void onDone(String inputText, int newColorCode) {
            mPhotoEditor.editText(rootView, inputText, newColorCode);
          }

          @Override
          public void onTyping(MentionsSearchResult.Result typedAt) {
            // Mentions picked while editing existing text are kept the same way as for new text.
            mentions.add(typedAt);
          }
        });
  }

  /**
   * Records the state in mIsFilterVisible and hides with GONE so the list takes no layout space.
   */
  private void showFilter(boolean isVisible) {
    mIsFilterVisible = isVisible;
    if (isVisible) {
      rvEffect.setVisibility(View.VISIBLE);
    } else {
      rvEffect.setVisibility(View.GONE);
    }
  }

  /**
   * Returns the current grant state; when not granted it asks with request code 0 and returns
   * false, so the caller stops at once.
   */
  public boolean requestPermission(String permission) {
    boolean isGranted = ContextCompat.checkSelfPermission(this, permission)
        == PackageManager.PERMISSION_GRANTED;
    if (!isGranted) {
      ActivityCompat.requestPermissions(this, new String[] { permission }, 0);
    }
    return isGranted;
  }

  /**
   * Broadcasts a media-scan request so the saved file shows up in gallery apps.
   */
  public void refreshGallery(File file) {
    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri contentUri = Uri.fromFile(file);
    mediaScanIntent.setData(contentUri);
    sendBroadcast(mediaScanIntent);
  }

  /**
   * A plain file path wins over a URI string when both are present; with neither, a failure toast
   * is shown and the screen closes before any view setup.
   */
  private void loadVideoResult() {
    Intent intent = getIntent();
    String pathResultVideo = intent.getStringExtra(PATH_VIDEO_KEY);
    String pathUriVideo = intent.getStringExtra(PATH_VIDEO_URI_KEY);
    eventId = getIntent().getLongExtra(EVENT_ID, -1);
    if (TextUtils.isEmpty(pathResultVideo) && TextUtils.isEmpty(pathUriVideo)) {
      ToastUtils.showToast(this, "Create story failed", R.drawable.stun,
          R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
      finish();
      overridePendingTransition(R.anim.left_in, R.anim.right_out);
      return;
    }
    if (!TextUtils.isEmpty(pathResultVideo)) {
      pathVideo = pathResultVideo;
      // Both branches leave pathVideo as a string ffmpeg can take as input and uriFile as what
      // videoView plays.
      uriFile = Uri.fromFile(new File(pathResultVideo));
    } else {
      pathVideo = pathUriVideo;
      uriFile = Uri.parse(pathUriVideo);
    }
    videoView.setVideoURI(uriFile);
    // Playback starts only once the player is prepared and loops for as long as the screen is
    // open.
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);  //If you want video to be repeated
        videoView.start();
      }
    });
  }

  /**
   * The three bottom sheets are created once and reused for every show, each reporting back to
   * this activity.
   */
  private void initPhotoEditor() {
    mEmojiBSFragment = new EmojiBSFragment();
    mEmojiBSFragment.setEmojiListener(this);

    mPropertiesBSFragment = new PropertiesBSFragment();
    mPropertiesBSFragment.setPropertiesChangeListener(this);

    mStickerBSFragment = new StickerBSFragment();
    mStickerBSFragment.setStickerListener(this);

    LinearLayoutManager llmFilters =
        new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    rvEffect.setLayoutManager(llmFilters);
    rvEffect.setAdapter(mFilterViewAdapter);

    // Pinch scaling lets placed text be resized with two fingers.
    mPhotoEditor = new PhotoEditor.Builder(this, editorView).setPinchTextScalable(true).build();
    mPhotoEditor.setOnPhotoEditorListener(this);
    // The editor's base image is a fixed frame drawable; the video itself plays in videoView.
    editorView.getSource().setImageResource(R.drawable.ic_frame_video);
  }

  private void loadFFMpegBinary() {
    try {
      if (ffmpeg == null) {
        Log.d(TAG, "ffmpeg : null");
        ffmpeg = FFmpeg.getInstance(this);
      }
      // Loading is asynchronous; a failure only shows the dialog and leaves ffmpeg set, so later
      // commands are still attempted.
      ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

        @Override public void onFailure() {
          showUnsupportedExceptionDialog();
        }

        @Override public void onSuccess() {
          Log.d(TAG, "ffmpeg : correct Loaded");
        }
      });
    } catch (FFmpegNotSupportedException e) {
      showUnsupportedExceptionDialog();
    } catch (Exception | LinkageError e) {
      // The native helper is missing where the CPU has no matching binary (UnsatisfiedLinkError,
      // then NoClassDefFoundError on the next screen); editing then goes on without ffmpeg.
      Log.d(TAG, "EXception not supported : " + e);
    }
  }

  private void showUnsupportedExceptionDialog() {
    DialogUtil.showAlertDialog(this, "Unsupported edit video in your device");
  }

  /**
   * Asks for storage permission and returns without doing anything if it is not yet granted. The
   * PNG name is timestamped so each save gets its own file, and a successful save chains directly
   * into the ffmpeg step with the same friend selection.
   */
  @SuppressLint("MissingPermission") private void startCreateVideo(@Nullable int[] userSelected) {
    if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      DialogUtil.showProgressDialog(this, "Saving...");
      pathImage = Environment.getExternalStorageDirectory()
          + "/Streamy/Story/image/img_"
          + System.currentTimeMillis()
          + ".png";
      final File file = new File(pathImage);
      try {
        // Creating the parent directories first keeps createNewFile from throwing for a missing
        // folder; any IOException dismisses the dialog and shows two toasts.
        file.getParentFile().mkdirs();
        file.createNewFile();
        mPhotoEditor.saveAsFile(file.getAbsolutePath(), new PhotoEditor.OnSaveListener() {
          @Override public void onSuccess(@NonNull String imagePath) {
            pathImage = imagePath;
            File imageFile = new File(imagePath);
            refreshGallery(imageFile);
            execFFmpegBinaryCreateVideo(userSelected);
          }

          @Override public void onFailure(@NonNull Exception exception) {
            DialogUtil.dismissAllDialog();
            ToastUtils.showToast(getApplicationContext(), "Failed to save Image", R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
          }
        });
      } catch (IOException e) {
        e.printStackTrace();
        DialogUtil.dismissAllDialog();
        ToastUtils.showToast(getApplicationContext(), "Process failed, try again...",
            R.drawable.stun, R.drawable.bg_toast_custom_orange_pink, R.color.white,
            Toast.LENGTH_SHORT);
        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * Needs both pathImage and pathVideo; if either is empty the screen closes with a toast instead
   * of encoding.
   */
  private void execFFmpegBinaryCreateVideo(@Nullable int[] userSelected) {
    if (TextUtils.isEmpty(pathImage) || TextUtils.isEmpty(pathVideo)) {
      DialogUtil.dismissAllDialog();
      ToastUtils.showToast(this, "Cannot create video, please try again", R.drawable.stun,
          R.drawable.bg_toast_custom_orange_pink, R.color.white, Toast.LENGTH_SHORT);
      finish();
      overridePendingTransition(R.anim.left_in, R.anim.right_out);
      return;
    }
    Log.d(TAG, "ffmpeg: Path Image: " + pathImage);
    Log.d(TAG, "ffmpeg: Path Video: " + pathVideo);
    // Named from Date.toString with spaces and colons replaced by underscores so the name is a
    // valid file name.
    String videoName =
        "rec_" + new Date().toString().replace(" ", "_").replace(":", "_") + ".mp4";
    final File file = new File(
        Environment.getExternalStorageDirectory().getAbsolutePath() + "/Streamy/Story/video/"
            + videoName);
    file.getParentFile().mkdirs();
    // Overlays the edited image onto the video, scaled to the video size
    String[] complexCommand = { "-y", "-i", pathVideo, "-i", pathImage, "-filter_complex",
        "[1][0]scale2ref[i][m];[m][i]overlay[v]", "-map", "[v]", "-map", "0:a?", "-ac", "2",
        "-c:v", "libx264", "-preset", "ultrafast", file.getPath() };
    // ffmpeg is null only when loadFFMpegBinary could not obtain an instance.
    if (ffmpeg == null) {
      DialogUtil.dismissAllDialog();
      showUnsupportedExceptionDialog();
      return;
    }
    // onSuccess starts the upload with the output file, so uploading only begins once the ffmpeg
    // command has made it.
    try {
      ffmpeg.execute(complexCommand, new ExecuteBinaryResponseHandler() {

        // The failure text becomes the exception message, but onUpLoadStoryFailed shows the same
        // toast regardless; nothing is uploaded.
        @Override public void onFailure(String s) {
          Log.d(TAG, "ffmpeg : on failure----" + s);
          DialogUtil.dismissAllDialog();
          onUpLoadStoryFailed(new Exception(s));
        }

        @Override public void onSuccess(String s) {
          System.out.println("on success-----" + s);
          Log.d(TAG, "ffmpeg : on success-----" + s);
          // The "Saving..." dialog is closed here; the upload methods open their own progress
          // dialog.
          DialogUtil.dismissAllDialog();
          refreshGallery(file);
          uriFile = Uri.fromFile(file);
          // -1 means the intent had no EVENT_ID, so the video becomes the user's own story.
          if (eventId == -1) {
            uploadUserStory(uriFile,userSelected);
          } else {
            uploadEventStory(uriFile, eventId);
          }
        }

        @Override public void onProgress(String s) {
          Log.d(TAG, "ffmpeg : on Started-----" + s);
        }

        @Override public void onStart() {
          Log.d(TAG, "ffmpeg : on Start-----");
        }

        @Override public void onFinish() {
          Log.d(TAG, "ffmpeg : on Finish-----");
        }
      });
    } catch (FFmpegCommandAlreadyRunningException e) {
      // When another ffmpeg command is already running, this call only prints the message and
      // returns.
      System.out.println("exceptio:" + e.getMessage());
    }
  }
}
