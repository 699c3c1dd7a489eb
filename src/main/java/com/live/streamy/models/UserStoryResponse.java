/*
 * Holds the list of UserStory items read from the stories key.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class UserStoryResponse implements Serializable  {
    public List<UserStory> stories;
}
