// Stand-in for Firebase's FirebaseInstanceId (not served here): hands out a token made locally,
// the same for every call in this process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String id;
    private final String token;

    private FirebaseInstanceId() {
        String random = UUID.randomUUID().toString().replace("-", "");
        id = random.substring(0, 11);
        token = id + ":local-" + random;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
