/*
 * Reply body holding the followed users as a list of User objects.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class ListFollowingResponse implements Serializable {
    public List<User> following;
}
