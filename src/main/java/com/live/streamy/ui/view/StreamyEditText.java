/*
 * A form field built in code: a RelativeLayout holding a one-line title above a borderless
 * EditText, with an eye icon on the right that appears only for password fields. Every constructor
 * ends in init, which creates the three children, sets their layout rules, applies XML attributes
 * through readAttributes, adds them, and then registers this view as the icon's touch listener.
 * The public methods pass text, errors, watchers, drawables and key listeners on to the inner
 * EditText. Pressing the eye icon shows the password, and releasing or cancelling the touch masks
 * it again.
 */
package com.live.streamy.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.streamy.R;

public class StreamyEditText extends RelativeLayout implements View.OnTouchListener {

    /**
     * The three children are created in init and stay null until it runs.
     */
    EditText mEditText;
    ImageView mIvShowPassword;
    TextView mTitle;

    private void init(Context context, AttributeSet attrs) {
        // Padding is 16dp on the sides and 6dp on top and bottom. For example, at 480 dpi, 16dp
        // becomes round(16 * 480 / 160) = 48 px.
        int padding = convertDpToPixel(16, context);
        int verticalPadding = convertDpToPixel(6, context);
        setPadding(padding, verticalPadding, padding, verticalPadding);

        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rect_white_black_border));
        mIvShowPassword = new ImageView(context);
        mIvShowPassword.setImageResource(R.drawable.ic_eye_24dp);
        // The title and edit text rules refer to this id, so it has to be assigned before those
        // rules are built.
        mIvShowPassword.setId(View.generateViewId());
        mIvShowPassword.setVisibility(GONE);

        mTitle = new TextView(context);
        mTitle.setId(View.generateViewId());
        mEditText = new EditText(context);

        RelativeLayout.LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.LEFT_OF, mIvShowPassword.getId());


        mTitle.setLayoutParams(titleParams);
        mTitle.setMaxLines(1);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams editTextParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editTextParams.addRule(RelativeLayout.BELOW, mTitle.getId());
        editTextParams.addRule(RelativeLayout.LEFT_OF, mIvShowPassword.getId());

        mEditText.setLayoutParams(editTextParams);
        // Padding and background are removed from the inner field, so the container's bordered
        // background is the only frame around all three children.
        mEditText.setPadding(0, 0, 0, 0);
        mEditText.setBackground(null);
        mEditText.setMaxLines(1);
        mEditText.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams ibParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibParams.addRule(RelativeLayout.CENTER_VERTICAL);

        mIvShowPassword.setLayoutParams(ibParams);

        // This has to come after the default setup above, because the attributes override the
        // single-line limit and the icon visibility set there. It also has to come before addView,
        // so the children are configured when they are attached.
        readAttributes(context, attrs);

        addView(mTitle);
        addView(mEditText);
        addView(mIvShowPassword);

        // Only the icon gets this listener, so onTouch sees touches on the icon alone.
        mIvShowPassword.setOnTouchListener(this);
    }

    @SuppressWarnings("unused")
    private int convertPixelsToDp(float px, Context context) {
        return Math.round(px / ((float) context.getResources().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * The argument is in dp. It is scaled by densityDpi / 160, so at 320 dpi, 6 becomes 12 px.
     */
    public int convertDpToPixel(float px, Context context) {
        return Math.round(px * (float) context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // With no attributes, for example from the one-argument constructor, every default set in
        // init stays as it is.
        if (attrs == null) return;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StreamyEditText, 0, 0);
        try {
            String title = typedArray.getString(R.styleable.StreamyEditText_set_title);
            String hint = typedArray.getString(R.styleable.StreamyEditText_set_hint);
            boolean isRequired = typedArray.getBoolean(R.styleable.StreamyEditText_set_required, false);
            boolean isFocusable = typedArray.getBoolean(R.styleable.StreamyEditText_set_focusable, true);
            boolean isPassword = typedArray.getBoolean(R.styleable.StreamyEditText_set_password, false);
            boolean isNumeric = typedArray.getBoolean(R.styleable.StreamyEditText_set_numeric, false);
            // setTextSize treats this plain number as sp, so the default is 14sp. The max lines
            // default of 1 matches init.
            int textSize = typedArray.getInt(R.styleable.StreamyEditText_set_text_size, 14);
            int maxLines = typedArray.getInt(R.styleable.StreamyEditText_set_max_lines, 1);

            mEditText.setHint(hint);
            // When set_focusable is false, the field cannot take focus or clicks, so it cannot be
            // typed into by touch.
            mEditText.setFocusable(isFocusable);
            mEditText.setFocusableInTouchMode(isFocusable);
            mEditText.setClickable(isFocusable);
            mEditText.setTextSize(textSize);
            mEditText.setMaxLines(maxLines);

            if (title != null) {
                // For a required field, markup is added and the title is parsed as HTML. For
                // example, "Email" becomes "Email<font color='red'> *</font>" and shows as "Email
                // *" with a red star. Any markup in the title attribute is interpreted too.
                title += isRequired ? "<font color='red'> *</font>" : "";
                mTitle.setText(Html.fromHtml(title));

            }
            if (isPassword) {
                mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            if (isNumeric) {
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // Without attributes this line never runs, so the one-argument constructor keeps the
            // eye icon hidden, as set in init.
            mIvShowPassword.setVisibility(isPassword ? VISIBLE : GONE);

        } finally {
            // Recycling in finally returns the TypedArray even when reading an attribute throws.
            typedArray.recycle();
        }
    }

    public StreamyEditText(Context context) {
        super(context);
        init(context, null);
    }

    public StreamyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StreamyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StreamyEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void setText(String value) {
        mEditText.setText(value);
    }

    public void setText(int id) {
        mEditText.setText(id);
    }

    public String getText() {
        // This returns the current content as a separate String, so later edits do not change a
        // value already returned.
        return mEditText.getText().toString();
    }

    public void setError(String error) {
        mEditText.setError(error);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN swaps in HideReturnsTransformationMethod, which shows the plain text.
        // ACTION_UP and ACTION_CANCEL restore the mask, so the password is visible only while the
        // icon is held.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (view.getId() == mIvShowPassword.getId())
                    mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (view.getId() == mIvShowPassword.getId())
                    mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
        // Consuming every event, including ACTION_DOWN, is what makes the icon receive the later
        // UP or CANCEL events that hide the text again. It also means the icon never produces a
        // click.
        return true;
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        mEditText.addTextChangedListener(textWatcher);
    }

    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        mEditText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setCompoundDrawablePadding(int padding) {
        mEditText.setCompoundDrawablePadding(padding);
    }

    public KeyListener getKeyListener() {
        return mEditText.getKeyListener();
    }

    public void setKeyListener(KeyListener keyListener) {
        mEditText.setKeyListener(keyListener);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // One listener is set on the container, the field and the title, so a tap on any of them
        // reaches it. Setting the listener on the field also makes it clickable again when
        // set_focusable turned clicks off.
        super.setOnClickListener(l);
        mEditText.setOnClickListener(l);
        mTitle.setOnClickListener(l);
    }
}
