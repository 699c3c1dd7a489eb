/*
 * Reply body holding a list of User objects.
 */
package com.live.streamy.models;

import java.io.Serializable;
import java.util.List;

public class ListUserResponse implements Serializable {
    public List<User> users;
}
