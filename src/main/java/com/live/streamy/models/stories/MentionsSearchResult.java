package com.live.streamy.models.stories;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the mention search: users and venues whose name matches the typed text.
 */
public class MentionsSearchResult {

    @SerializedName("results")
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public static class Result {

        @SerializedName("id")
        private int id;

        /**
         * Display name of the match.
         */
        @SerializedName("content")
        private String content;

        @SerializedName("photo")
        private String photo;

        /**
         * Id and type ("User", "Organizer") of the matched record, sent back as the mentionable.
         */
        @SerializedName("searchable_id")
        private int searchableId;

        @SerializedName("searchable_type")
        private String searchableType;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getPhoto() {
            return photo;
        }

        public int getSearchableId() {
            return searchableId;
        }

        public String getSearchableType() {
            return searchableType;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "id=" + id +
                    ", content='" + content + '\'' +
                    ", photo='" + photo + '\'' +
                    ", searchableId=" + searchableId +
                    ", searchableType='" + searchableType + '\'' +
                    '}';
        }
    }
}
