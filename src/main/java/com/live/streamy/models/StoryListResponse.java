/*
 * Holds the list of stories that Gson reads from the stories key.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class StoryListResponse implements Serializable {
    public List<Story> stories;
}
