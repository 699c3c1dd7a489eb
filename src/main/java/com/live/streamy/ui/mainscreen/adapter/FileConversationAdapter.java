/*
 * Lists files shared in a conversation. setData replaces the list and redraws it. Each row shows
 * the file name and a type description picked from extension text found in the name. Tapping a row
 * hands the file URL to Android with an ACTION_VIEW intent.
 */
package com.live.streamy.ui.mainscreen.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.live.streamy.R;
import com.live.streamy.models.FileConversation;

import java.util.ArrayList;
import java.util.List;

public class FileConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    private List<FileConversation> files = new ArrayList<>();
    private Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is taken from the parent when a row is created, and click handling later
        // uses it to start the viewer.
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.file_conversation_item, parent, false);
        return new FileConversationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((FileConversationViewHolder) holder).bindData(position, files.get(position));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void setData(List<FileConversation> files) {
        // Keeps the caller's list itself, so later changes to it show up on the next redraw.
        this.files = files;
        notifyDataSetChanged();
    }

    public class FileConversationViewHolder  extends RecyclerView.ViewHolder {

        @BindView(R.id.file_conversation_item_tv_name)
        TextView tvName;
        @BindView(R.id.file_conversation_item_tv_description)
        TextView tvDescription;

        private int position;
        private FileConversation file;

        public FileConversationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position, FileConversation item) {
            if (item == null) {
                return;
            }

            this.position = position;
            this.file = item;
            tvName.setText(item.name);

            String descriptionFile = "";
            // These are substring checks anywhere in the name, in this order: "a.pdf.docx" reads
            // as PDF. ".doc" also matches ".docx", and "notes.txt" gives an empty description.
            if (file.name.contains(".pdf")) {
                descriptionFile = "PDF file";
            } else if (file.name.contains(".docx") || file.name.contains(".doc")) {
                descriptionFile = "WORD file";
            } else if (file.name.contains(".xlsx") || file.name.contains(".xls")) {
                descriptionFile = "EXCEL file";
            } else if (file.name.contains(".pptx") || file.name.contains(".ppt")) {
                descriptionFile = "POWERPOINT file";
            }
            tvDescription.setText(descriptionFile);
        }

        @OnClick(R.id.file_conversation_item_layout_container)
        public void actionItemClick() {
            if (file == null) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The stored URL string is parsed as-is into the intent's data.
            intent.setData(Uri.parse(file.url));
            try {
                // If no installed app handles the intent, ActivityNotFoundException is caught
                // here.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app can open this file, so the tap does nothing.
            }
        }
    }
}
