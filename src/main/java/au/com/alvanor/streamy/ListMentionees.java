/*
 * Serialization succeeds only if every list element is itself serializable.
 */
package au.com.alvanor.streamy;

import java.io.Serializable;
import java.util.List;

public class ListMentionees implements Serializable {
    public List<MentioneesUser> mentioneesUsers;
}
