/*
 * Drives a text-entry dialog whose layout is built in code in onCreateView: a Done button, the
 * EditText, a hidden mention list and a colour row. Every edit runs findMentionQuery, which either
 * cancels and hides mention state or schedules searchMentions after a 300 ms pause on the
 * main-thread handler. The network reply is applied only if its query is still the current one.
 * Choosing a match runs onMentionChosen, which rewrites the text under the mIsInsertingMention
 * guard. mMentionStart and mMentionQuery are shared by these methods and reset by hideMentions,
 * while cancelSearch and onDestroyView stop pending work before the views go away.
 */
package com.live.streamy.photo_editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.alvanor.streamy.FaqAdapter;

import com.live.streamy.R;
import com.live.streamy.models.stories.MentionsSearchResult;
import com.live.streamy.network.ServerTask;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Full-screen text entry over the editor, with a colour row. Typing "@" followed by a name looks
 * the name up (searchUserByNameMention) and lists the matches; choosing one writes "@name" into
 * the text and reports the match through TextEditor.onTyping. Done reports the text and colour
 * through TextEditor.onDone (nothing is reported for empty text).
 */
public class TextEditorDialogFragment extends DialogFragment {

    /**
     * Used both as the fragment manager tag in show and as the log tag.
     */
    public static final String TAG = TextEditorDialogFragment.class.getSimpleName();
    public static final String EXTRA_INPUT_TEXT = "extra_input_text";
    public static final String EXTRA_COLOR_CODE = "extra_color_code";
    private static final long SEARCH_DELAY_MS = 300;

    public interface TextEditor {
        void onDone(String inputText, int colorCode);

        /**
         * A mention was chosen from the search results.
         */
        void onTyping(MentionsSearchResult.Result typedAt);
    }

    private EditText mAddTextEditText;
    private RecyclerView mMentionList;
    private FaqAdapter mMentionAdapter;
    /**
     * Handed to the adapter, which reads it directly; it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private final List<MentionsSearchResult.Result> mMentionResults = new ArrayList<>();
    /**
     * Main-looper handler, so delayed searches run on the UI thread, where the views and mention
     * state are touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so cancelSearch can remove exactly the runnable that was posted.
     */
    private Runnable mPendingSearch;
    /**
     * Kept so an in-flight request can be unsubscribed when the query changes or the view is
     * destroyed.
     */
    private Subscription mSearchSubscription;
    /**
     * Index of the "@" of the mention being typed, or -1.
     */
    private int mMentionStart = -1;
    /**
     * Text between the "@" and the cursor, compared with the next edit's query to skip repeat
     * searches; null when no mention is active.
     */
    private String mMentionQuery;
    /**
     * Set while a chosen mention is written into the text, so that edit starts no search.
     */
    private boolean mIsInsertingMention;
    /**
     * Starts from the argument, is replaced by each colour pick, and is sent with the text on
     * Done.
     */
    private int mColorCode;
    /**
     * May be null; Done and the mention choice check it before reporting.
     */
    private TextEditor mTextEditor;

    /**
     * Values go into the arguments Bundle rather than fields, so they survive the fragment being
     * recreated; onCreateView reads them back.
     */
    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity,
                                                @NonNull String inputText,
                                                @ColorInt int colorCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_INPUT_TEXT, inputText);
        args.putInt(EXTRA_COLOR_CODE, colorCode);
        TextEditorDialogFragment fragment = new TextEditorDialogFragment();
        fragment.setArguments(args);
        fragment.show(appCompatActivity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    /**
     * Opens an empty editor with white text.
     */
    public static TextEditorDialogFragment show(@NonNull AppCompatActivity appCompatActivity) {
        return show(appCompatActivity, "", ContextCompat.getColor(appCompatActivity, R.color.white));
    }

    public void setOnTextEditorListener(TextEditor textEditor) {
        mTextEditor = textEditor;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog's content is set, which is why this
        // is done here and not in onStart.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Sizing is done in onStart, once the dialog window exists. Full size with a
            // transparent background lets the root's translucent black cover the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Keeps the keyboard open and resizes the window, so the colour row and mention list
            // stay above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Bundle args = getArguments();
        // Missing arguments fall back to empty text and white.
        String inputText = args != null ? args.getString(EXTRA_INPUT_TEXT, "") : "";
        mColorCode = args != null ? args.getInt(EXTRA_COLOR_CODE, Color.WHITE) : Color.WHITE;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Alpha 200 of 255 darkens whatever is beneath to roughly 78% black.
        root.setBackgroundColor(Color.argb(200, 0, 0, 0));

        TextView done = new TextView(context);
        done.setText("Done");
        done.setTextColor(Color.WHITE);
        done.setTypeface(Typeface.DEFAULT_BOLD);
        done.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = dp(16);
        done.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams doneParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        doneParams.gravity = Gravity.END;
        root.addView(done, doneParams);

        mAddTextEditText = new EditText(context);
        mAddTextEditText.setBackground(null);
        mAddTextEditText.setGravity(Gravity.CENTER);
        mAddTextEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mAddTextEditText.setTextColor(mColorCode);
        mAddTextEditText.setHint("Type here, @ to mention");
        mAddTextEditText.setHintTextColor(Color.GRAY);
        mAddTextEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        mAddTextEditText.setText(inputText);
        // Puts the cursor after any preset text.
        mAddTextEditText.setSelection(mAddTextEditText.length());
        // Height 0 with weight 1 gives the text field all the height left over by the button, the
        // 180dp list and the colour row.
        root.addView(mAddTextEditText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mMentionList = new RecyclerView(context);
        mMentionList.setBackgroundColor(Color.WHITE);
        mMentionList.setLayoutManager(new LinearLayoutManager(context));
        mMentionAdapter = new FaqAdapter(context, mMentionResults,
                (view, position, result) -> onMentionChosen(result));
        mMentionList.setAdapter(mMentionAdapter);
        // Hidden until a search returns at least one result.
        mMentionList.setVisibility(View.GONE);
        root.addView(mMentionList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(180)));

        RecyclerView colors = new RecyclerView(context);
        colors.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        colors.setHasFixedSize(true);
        // The picked colour is applied to the text at once and kept for Done.
        colors.setAdapter(new ColorPickerAdapter(context, colorCode -> {
            mColorCode = colorCode;
            mAddTextEditText.setTextColor(colorCode);
        }));
        root.addView(colors, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Registered after setText, so preset text does not trigger a mention search.
        mAddTextEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while onMentionChosen replaces text; otherwise the inserted "@name "
                // would start a new search.
                if (!mIsInsertingMention) {
                    findMentionQuery(s);
                }
            }
        });

        done.setOnClickListener(v -> {
            hideKeyboard();
            // Reports after dismissing. Text made only of spaces counts as empty and is not
            // reported, while other text is sent untrimmed.
            dismiss();
            String text = mAddTextEditText.getText().toString();
            if (!TextUtils.isEmpty(text.trim()) && mTextEditor != null) {
                mTextEditor.onDone(text, mColorCode);
            }
        });

        mAddTextEditText.requestFocus();
        return root;
    }

    /**
     * Looks for "@word" ending at the cursor ("@" at the start or after a space) and searches for
     * it after a short pause; anything else closes the result list.
     */
    private void findMentionQuery(CharSequence text) {
        // Selection end is -1 when there is no selection; any out-of-range value is treated as the
        // end of the text.
        int cursor = mAddTextEditText.getSelectionEnd();
        if (cursor < 0 || cursor > text.length()) {
            cursor = text.length();
        }
        int at = -1;
        // Scans back from the cursor to the nearest "@", stopping at whitespace; for "hi @jo" with
        // the cursor at the end, at is 3.
        for (int i = cursor - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (c == '@') {
                at = i;
                break;
            }
            if (Character.isWhitespace(c)) {
                break;
            }
        }
        // Rejects three cases: no "@" in the current word, an "@" inside a word as in "mail@x",
        // and a bare "@" where cursor - at is 1.
        if (at < 0 || (at > 0 && !Character.isWhitespace(text.charAt(at - 1))) || cursor - at < 2) {
            cancelSearch();
            hideMentions();
            return;
        }
        String query = text.subSequence(at + 1, cursor).toString();
        // An edit that leaves this query at the same position keeps the pending or shown search
        // instead of starting another.
        if (query.equals(mMentionQuery) && at == mMentionStart) {
            return;
        }
        mMentionStart = at;
        mMentionQuery = query;
        cancelSearch();
        // The query is captured, so the runnable searches for the text as it was when posted.
        mPendingSearch = () -> searchMentions(query);
        mHandler.postDelayed(mPendingSearch, SEARCH_DELAY_MS);
    }

    private void searchMentions(final String query) {
        // The request runs on an io thread and its result is delivered on the main thread, where
        // the list is updated.
        mSearchSubscription = ServerTask.getInstance()
                .getServices()
                .searchUserByNameMention(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A reply for an older query is dropped.
                    if (!query.equals(mMentionQuery) || mMentionList == null) {
                        return;
                    }
                    List<MentionsSearchResult.Result> results =
                            result != null ? result.getResults() : null;
                    mMentionResults.clear();
                    if (results != null) {
                        mMentionResults.addAll(results);
                    }
                    mMentionAdapter.notifyDataSetChanged();
                    // An empty or null result list hides the panel rather than showing an empty
                    // white box.
                    mMentionList.setVisibility(mMentionResults.isEmpty() ? View.GONE : View.VISIBLE);
                }, throwable -> {
                    // On error the list is hidden and mention state reset, so typing the same
                    // query again searches anew.
                    Log.d(TAG, "searchMentions: " + throwable.getMessage());
                    hideMentions();
                });
    }

    /**
     * Replaces the typed "@query" with "@" + the chosen name and reports the choice.
     */
    private void onMentionChosen(MentionsSearchResult.Result result) {
        Editable text = mAddTextEditText.getText();
        // The text may have changed since the search; if the stored index no longer points at an
        // "@", nothing is replaced.
        if (mMentionStart < 0 || mMentionStart >= text.length() || text.charAt(mMentionStart) != '@') {
            hideMentions();
            return;
        }
        // The replaced range runs from the "@" to the next whitespace or the end, so characters
        // after the cursor in the same word are replaced too. With "@jo" and content "ann", the
        // word becomes "@ann " and the cursor lands after the space.
        int end = mMentionStart + 1;
        while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
            end++;
        }
        String mention = "@" + result.getContent() + " ";
        int start = mMentionStart;
        // Mention state is cleared before the edit; start already holds the index that
        // hideMentions resets.
        cancelSearch();
        hideMentions();
        mIsInsertingMention = true;
        text.replace(start, end, mention);
        mIsInsertingMention = false;
        // min keeps the cursor within the text after the replace.
        mAddTextEditText.setSelection(Math.min(start + mention.length(), text.length()));
        if (mTextEditor != null) {
            mTextEditor.onTyping(result);
        }
    }

    /**
     * Removes the posted search if it has not run yet and unsubscribes any request in flight; both
     * references are cleared, so a second call does nothing.
     */
    private void cancelSearch() {
        if (mPendingSearch != null) {
            mHandler.removeCallbacks(mPendingSearch);
            mPendingSearch = null;
        }
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
        }
        mSearchSubscription = null;
    }

    /**
     * The null checks allow calls before onCreateView and after onDestroyView has cleared
     * mMentionList.
     */
    private void hideMentions() {
        mMentionStart = -1;
        mMentionQuery = null;
        mMentionResults.clear();
        if (mMentionAdapter != null) {
            mMentionAdapter.notifyDataSetChanged();
        }
        if (mMentionList != null) {
            mMentionList.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mAddTextEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mAddTextEditText.getWindowToken(), 0);
        }
    }

    /**
     * Stops pending work first, so no delayed search starts after the view is gone; the reply
     * handler also checks mMentionList for null.
     */
    @Override
    public void onDestroyView() {
        cancelSearch();
        mMentionList = null;
        super.onDestroyView();
    }

    /**
     * Same dp-to-pixel conversion as the other fragments; needs the fragment attached.
     */
    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
