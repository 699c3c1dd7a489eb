/*
 * Serializable comment record: owner name and avatar, text, creation time and an emoji string.
 */
package com.live.streamy.models;

import java.io.Serializable;

public class Comment implements Serializable {
    public long id;
    public String onwer_avatar;
    public String onwer_name;
    public String content;
    public String created_at;
    public String emoji;
}
