/*
 * Wraps the list of FriendStory items under the stories key; toString prints the list through each
 * element's own toString.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class UserFriendStoryResponse implements Serializable  {
    public List<FriendStory> stories;

    @Override
    public String toString() {
        return "UserFriendStoryResponse{" +
                "stories=" + stories +
                '}';
    }
}
