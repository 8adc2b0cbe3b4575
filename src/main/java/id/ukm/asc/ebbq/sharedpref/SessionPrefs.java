/*
 * Persists the logged-in user's data in a private SharedPreferences file and tracks login state in
 * one shared instance. saveResponse writes the login reply and sets the flag; logOut removes the
 * same keys and clears it. A new instance counts as logged in only when a non-empty status is
 * already stored, so a login survives process restarts.
 */
package id.ukm.asc.ebbq.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import id.ukm.asc.ebbq.api.modelLogin.LoginResponse;

//metod session login yang disimpan menggunakan shared preference

public class SessionPrefs {
    public static final String PREFS_NAME = "EBBQ_PREFS";
    public static final String PREF_RESPONSE_NAME = "PREF_RESPONSE_NAME";
    public static final String PREF_RESPONSE_ID = "PREF_USER_ID";
    public static final String PREF_RESPONSE_NIM = "PREF_RESPONSE_NIM";
    public static final String PREF_RESPONSE_PANGKAT = "PREF_RESPONSE_PANGKAT";
    public static final String PREF_RESPONSE_MESSAGE = "PREF_RESPONSE_MESSAGE";
    public static final String PREF_RESPONSE_STATUS = "PREF_RESPONSE_STATUS";
    public static final String PREF_RESPONSE_ISPENGUJI = "PREF_RESPONSE_ISPENGUJI";
    public static final String PREF_RESPONSE_ISPETUGAS = "PREF_RESPONSE_ISPETUGAS";


    /**
     * Only the context from the first get call is used; later calls return this instance as it is.
     */
    private static SessionPrefs INSTANCE;
    private final SharedPreferences mPrefs;
    private boolean mIsLoggedIn = false; //init login stage to not logged in

    //constructor
    private SessionPrefs(Context context) {
        // The application context keeps the long-lived singleton from holding an activity.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Example: a stored status of "1" gives true; a missing or empty value gives false.
        mIsLoggedIn = !TextUtils.isEmpty(mPrefs.getString(PREF_RESPONSE_STATUS, null)); //check login state from shared pref
    }

    //instance cuma dibuat sekali
    public static SessionPrefs get(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SessionPrefs(context);
        }
        return INSTANCE;
    }

    public boolean isLoggedIn() { //return isLoggedIn
        return mIsLoggedIn;
    }

    //save login response
    public void saveResponse(LoginResponse loginResponse) {
        if (loginResponse != null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(PREF_RESPONSE_ID, loginResponse.getId());
            editor.putString(PREF_RESPONSE_NIM, loginResponse.getNim());
            editor.putString(PREF_RESPONSE_NAME, loginResponse.getNama());
            editor.putString(PREF_RESPONSE_PANGKAT, loginResponse.getPangkat());
            editor.putString(PREF_RESPONSE_ISPENGUJI, loginResponse.getIsPenguji());
            editor.putString(PREF_RESPONSE_ISPETUGAS, loginResponse.getIsPetugas());
            editor.putString(PREF_RESPONSE_STATUS, loginResponse.getStatus());
            // apply updates the in-memory values at once and writes to disk in the background.
            editor.apply();

            // The flag is set true for any non-null response, even one with an empty status; only
            // a fresh instance re-derives it from storage.
            mIsLoggedIn = true;
        }
    }

    public void logOut() {
        mIsLoggedIn = false;
        SharedPreferences.Editor editor = mPrefs.edit();
        // Putting null removes each key, so a new instance created afterwards reads no status and
        // starts logged out.
        editor.putString(PREF_RESPONSE_ID, null);
        editor.putString(PREF_RESPONSE_NIM, null);
        editor.putString(PREF_RESPONSE_NAME, null);
        editor.putString(PREF_RESPONSE_PANGKAT, null);
        editor.putString(PREF_RESPONSE_ISPENGUJI, null);
        editor.putString(PREF_RESPONSE_ISPETUGAS, null);
        editor.putString(PREF_RESPONSE_STATUS, null);
        editor.apply();
    }
}
