/*
 * Stand-in for Firebase Authentication (sign-in services are not rebuilt here): the app keeps its
 * signed-in user in its own preferences, so signing out here has nothing more to clear.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
    }
}
