/*
 * Stand-in for Firebase's com.google.firebase.database.FirebaseDatabase, which can't be had here
 * (Firebase is not served on Maven Central). It only lets bina_ibadah keep its field; the app never
 * uses the database.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }
}
