// Stand-in for the app's backend (the real one is not served here): a registered user.
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A user record as the Store keeps it. Fields are public so route classes and tests can read and
 * change them (under the Store's lock); Store.userJson renders them with the app's JSON keys.
 */
public final class Account {

    public final int id;
    public final long createdAt = System.currentTimeMillis();

    /** Lower-cased; null for social accounts whose token carried no e-mail. */
    public String email;
    public String firstName;
    public String lastName;
    public String about;
    public String address;
    public String street;
    /** yyyy-MM-dd */
    public String birthday;
    /** "male", "female" or "other" */
    public String gender;
    public String phoneNumber;
    public int countryId;

    /** "email", "facebook" or "google". */
    public String provider = "email";
    /** The Uid auth header value: the e-mail for e-mail accounts, a provider id otherwise. */
    public String uid;
    /** "customer" or "venue". */
    public String userType = "customer";

    public boolean hasVenue;
    public boolean hasOrganizer;
    public boolean hasPasscode;
    public long venueId;
    public long organizerId;
    public boolean blocked;
    public boolean confirmed = true;

    /** Server path of the uploaded picture (e.g. "uploads/3/1500.jpg"), rendered as a full URL. */
    public String profilePicture;

    /** Ids of the accounts following this one, and of those it follows. */
    public final Set<Integer> followers = new LinkedHashSet<>();
    public final Set<Integer> following = new LinkedHashSet<>();

    /** FCM tokens by device uuid, and the one stored last. */
    public final Map<String, String> deviceTokens = new LinkedHashMap<>();
    public String lastDeviceToken;
    public String lastDeviceType;

    private String passwordSalt;
    private String passwordDigest;

    Account(int id) {
        this.id = id;
    }

    public String fullName() {
        String first = firstName == null ? "" : firstName;
        String last = lastName == null ? "" : lastName;
        return (first + " " + last).trim();
    }

    public boolean hasPassword() {
        return passwordDigest != null;
    }

    public void setPassword(String password) {
        passwordSalt = Store.randomToken(8);
        passwordDigest = digest(passwordSalt, password);
    }

    public boolean checkPassword(String password) {
        return passwordDigest != null && password != null
                && MessageDigest.isEqual(passwordDigest.getBytes(StandardCharsets.UTF_8),
                digest(passwordSalt, password).getBytes(StandardCharsets.UTF_8));
    }

    private static String digest(String salt, String password) {
        return Store.sha256Hex(salt + ":" + password);
    }

    @Override
    public String toString() {
        return "Account{id=" + id + ", email=" + email + ", provider=" + provider + "}";
    }
}
