/*
 * Bottom sheet that lists the comments of one article and lets the user post a new one.
 * newInstance stores the article id in the arguments; onViewCreated binds the views, attaches an
 * empty adapter, reads that id, starts the comment load and loads the user's avatar. The send
 * button posts the text, and a successful reply is filled with the local user's name and avatar,
 * appended to the adapter and scrolled into view. Each request runs on the I/O scheduler, returns
 * on the main thread and is kept in one CompositeSubscription that is cleared when the view is
 * destroyed.
 */
package com.live.streamy.ui.mainscreen.blog.detail_blog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.live.streamy.R;
import com.live.streamy.models.Comment;
import com.live.streamy.network.ServerTask;
import com.live.streamy.ui.mainscreen.adapter.BlogCommentAdapter;
import com.live.streamy.utility.ToastUtils;
import com.live.streamy.utility.UserUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DialogBlogComment extends BottomSheetDialogFragment {
    public static final String TAG = "DialogBlogComment";
    @BindView(R.id.dialog_blog_comment_rv_comment)
    RecyclerView rvComments;
    @BindView(R.id.loadingBar)
    View loadingBar;
    @BindView(R.id.dialog_blog_comment_ed_post_comment)
    EditText edComment;
    @BindView(R.id.dialog_blog_comment_avatar_user)
    ImageView imAvatar;
    @BindView(R.id.dialog_blog_comment_layout_comment_empty)
    LinearLayout layoutCommentEmpty;
    /**
     * Created in onViewCreated, so it is null until the view exists; both the initial load and
     * each posted comment go through this one adapter.
     */
    private BlogCommentAdapter adapter;
    /**
     * Copied from the arguments in onViewCreated, so a send click after that posts to the same
     * article that was loaded.
     */
    private long articleId;
    /**
     * Cleared rather than unsubscribed in onDestroyView: an unsubscribed CompositeSubscription
     * would cancel anything added later, while a cleared one stays usable if the view is created
     * again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Use this factory so that articleId is in the arguments, which onViewCreated reads before it
     * loads the comments, also when the system recreates the sheet.
     */
    public static DialogBlogComment newInstance(long articleId){
        DialogBlogComment dialog = new DialogBlogComment();
        Bundle args = new Bundle();
        args.putLong("article_id", articleId);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_blog_comment, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound field is touched, since it fills rvComments, loadingBar and
        // the other views and wires both click handlers.
        ButterKnife.bind(this, view);
        adapter = new BlogCommentAdapter(new ArrayList<>());
        rvComments.setAdapter(adapter);
        // The arguments must have been set by newInstance; without them getArguments returns null
        // and this line throws.
        articleId = getArguments().getLong("article_id");
        loadComments(articleId);
        // If the profile URL fails to load, the default drawable is shown instead.
        Glide.with(getActivity())
                .load(UserUtils.getProfileUrl(getActivity()))
                .error(R.drawable.streamy_default)
                .into(imAvatar);
    }

    @OnClick(R.id.dialog_blog_comment_btn_send_comment)
    public void actionBtnSendComment(){
        // Only a zero-length text is skipped, so a comment of just spaces is still posted.
        if(!TextUtils.isEmpty(edComment.getText().toString())){
            postComment(articleId, edComment.getText().toString());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // By the time the dialog is shown its bottom sheet frame exists, so it can be
                // found here and forced open at full height instead of its peek height.
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet));
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @OnClick(R.id.dialog_blog_comment_btn_cancel)
    public void actionBtnCancel(){
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dim flag is added again on each resume, so the window behind the sheet stays dimmed
        // after the app returns from the background.
        getActivity()
                .getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onDestroyView() {
        // A reply that comes after the sheet is closed no longer reaches its views.
        subscriptions.clear();
        super.onDestroyView();
    }

    private void loadComments(long articleId){
        // The bar is shown before the request and hidden in both the success and error paths.
        loadingBar.setVisibility(View.VISIBLE);
        subscriptions.add(ServerTask
                .getInstance()
                .getServices()
                .getListCommentArticle(articleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loadingBar.setVisibility(View.GONE);
                    // A null response only hides the bar and leaves the list and empty layout as
                    // they were.
                    if(response != null){
                        onGetListCommentSuccess(response.comments);
                    }
                }, e->{
                    loadingBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    onGetListCommentFailed(e);
                }));
    }

    private void postComment(long articleId, String content){
        loadingBar.setVisibility(View.VISIBLE);
        // The request body is a JSON object with one field, for example {"content": "Nice post"}.
        JsonObject object = new JsonObject();
        object.addProperty("content", content);
        subscriptions.add(ServerTask
                .getInstance()
                .getServices()
                .postCommentBlog(articleId, object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loadingBar.setVisibility(View.GONE);
                    onPostCommentSuccess(response.comment);
                }, e->{
                    loadingBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    onPostCommentFailed(e);
                }));
    }

    private void onGetListCommentSuccess(List<Comment> models){
        // A null or empty list shows the empty layout and hides the list; one or more comments do
        // the reverse and go to the adapter.
        if(models != null && !models.isEmpty()){
            rvComments.setVisibility(View.VISIBLE);
            layoutCommentEmpty.setVisibility(View.GONE);
            adapter.setComments(models);
        }else {
            layoutCommentEmpty.setVisibility(View.VISIBLE);
            rvComments.setVisibility(View.GONE);
        }
    }

    private void onGetListCommentFailed(Throwable e){
        // The throwable is not shown; the user gets a fixed message in a custom orange and pink
        // toast.
        ToastUtils.showToast(getActivity(),
                "Cannot get list comment",
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                0);
    }

    private void onPostCommentSuccess(Comment model){
        // The list now holds at least one comment, so the empty layout is hidden even if it was
        // showing.
        layoutCommentEmpty.setVisibility(View.GONE);
        edComment.setText("");
        // The returned comment gets the author fields from the locally stored user, the name built
        // as first name, a space, then last name, for example "A" and "B" give "A B".
        model.onwer_avatar = UserUtils.getProfileUrl(getActivity());
        model.onwer_name = UserUtils.getUserFirstname(getActivity()) + " " +UserUtils.getUserLastName(getActivity());
        rvComments.setVisibility(View.VISIBLE);
        adapter.addComment(model);
        // Scrolls to the last index, for example position 4 when the adapter holds 5 comments.
        rvComments.scrollToPosition(adapter.getItemCount() -1);
    }

    private void onPostCommentFailed(Throwable e){
        ToastUtils.showToast(getActivity(),
                "Comment failed",
                R.drawable.stun,
                R.drawable.bg_toast_custom_orange_pink,
                R.color.white,
                0);
    }

}
