/*
 * Shows the files of one conversation as a list. onCreate reads the conversation id from the
 * launching intent, asks the presenter to fetch the files, and shows a loading view until one of
 * the two FileConversationView callbacks arrives. On success the loading view is hidden and either
 * the adapter is filled or an empty-state text is shown. On failure only the loading view is
 * hidden.
 */
package com.live.streamy.ui.chat.file;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.ListFileConversationResponse;
import com.live.streamy.ui.mainscreen.adapter.FileConversationAdapter;

import java.util.ArrayList;

public class FileConversationActivity extends AppCompatActivity implements FileConversationView {

  /**
   * Intent extra key for the conversation id. If a launcher leaves it out, onCreate requests id 0.
   */
  public static final String CONVERSATION_ID = "conversation_id";

  @BindView(R.id.activity_file_conversation_rv_main)
  RecyclerView rvMain;

  @BindView(R.id.activity_file_conversation_loading_view)
  View loadingView;

  @BindView(R.id.activity_file_conversation_tv_empty)
  TextView tvEmpty;

  private FileConversationPresenter presenter;
  private FileConversationAdapter adapter;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_file_conversation);
    ButterKnife.bind(this);

    adapter = new FileConversationAdapter();
    rvMain.setAdapter(adapter);

    presenter = new FileConversationPresenter(this);
    presenter.getFileConversation(getIntent().getIntExtra(CONVERSATION_ID, 0));
    // This runs after the request has started and still works, because results come through the
    // main-thread scheduler and so arrive only after onCreate returns.
    loadingView.setVisibility(View.VISIBLE);
  }


  @OnClick(R.id.activity_file_conversation_btn_back)
  public void actionBtnBack() {
    finish();
  }

  @Override public void onGetFileSuccess(ListFileConversationResponse response) {
    loadingView.setVisibility(View.GONE);
    // A null response, a null message list and an empty list all count as empty. The adapter is
    // reset so that no earlier rows stay.
    if (response == null || response.messages == null || response.messages.isEmpty()) {
      rvMain.setVisibility(View.GONE);
      tvEmpty.setVisibility(View.VISIBLE);
      adapter.setData(new ArrayList<>());
    } else {
      rvMain.setVisibility(View.VISIBLE);
      tvEmpty.setVisibility(View.GONE);
      adapter.setData(response.messages);
    }
  }

  @Override public void onGetFileFailed(Throwable e) {
    loadingView.setVisibility(View.GONE);
  }

}
