/*
 * Gson maps the reply in two levels: message holds a Message, whose full_messages list carries the
 * texts. Either level is null when its key is absent, and toString then prints null for it.
 */
package com.live.streamy.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to a password reset request: {"message": {"full_messages": ["..."]}}.
 */
public class ResetPasswordResponse {

    @SerializedName("message")
    private Message message;

    public Message getMessage() {
        return message;
    }

    public static class Message {

        @SerializedName("full_messages")
        private List<String> full_messages;

        /**
         * Returns the parsed list itself, or null when full_messages was missing.
         */
        public List<String> getFull_messages() {
            return full_messages;
        }

        @Override
        public String toString() {
            return "Message{full_messages=" + full_messages + '}';
        }
    }

    @Override
    public String toString() {
        return "ResetPasswordResponse{message=" + message + '}';
    }
}
