/*
 * Reply body holding the followers as a list of User objects.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class ListFollowerResponse implements Serializable {
    public List<User> followers;
}
