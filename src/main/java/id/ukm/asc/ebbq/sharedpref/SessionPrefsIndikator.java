/*
 * Keeps the current assessment's test name, period and three indicators in a private
 * SharedPreferences file, with an in-memory open flag shared through one instance.
 * saveKondisiResponse copies a penilaian response into the file and sets the flag; tesDelete
 * removes all ten keys and clears it. A new instance treats the test as open only when a non-empty
 * status is already stored.
 */
package id.ukm.asc.ebbq.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import id.ukm.asc.ebbq.api.modelcekPenilaian.cekPenilaianResponse;

//metod session dengan shared preference

public class SessionPrefsIndikator {
    /**
     * This file is separate from the login preferences, so PREF_RESPONSE_STATUS here never
     * collides with the identically named key there.
     */
    public static final String PREFS_NAME = "INDIKATOR_PREFS";
    public static final String PREF_NAMA_TES = "PREF_NAMA_TES";
    public static final String PREF_ID_INDIKATOR1 = "PREF_ID_INDIKATOR1";
    public static final String PREF_NAMA_INDIKATOR1 = "PREF_NAMA_INDIKATOR1";
    public static final String PREF_ID_INDIKATOR2 = "PREF_ID_INDIKATOR2";
    public static final String PREF_NAMA_INDIKATOR2 = "PREF_NAMA_INDIKATOR2";
    public static final String PREF_ID_INDIKATOR3 = "PREF_ID_INDIKATOR3";
    public static final String PREF_NAMA_INDIKATOR3 = "PREF_NAMA_INDIKATOR3";
    public static final String PREF_RESPONSE_STATUS = "PREF_RESPONSE_STATUS";
    public static final String PREF_RESPONSE_MESSAGE = "PREF_RESPONSE_MESSAGE";
    public static final String PREF_PERIODE = "PREF_PERIODE";


    /**
     * get creates this once per process; later calls return it whatever context they pass.
     */
    private static SessionPrefsIndikator INSTANCE;
    private final SharedPreferences mPrefs;
    private boolean mIsTesOpen = false; //init tesState to Closed

    //Constructor
    private SessionPrefsIndikator(Context context) {
        // Taking the application context keeps the long-lived instance from holding an activity.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Example: after saveKondisiResponse with status "true", a restarted process reads that
        // string and starts open; after tesDelete the key is gone and it starts closed.
        mIsTesOpen = !TextUtils.isEmpty(mPrefs.getString(PREF_RESPONSE_STATUS, null)); //check tesState from shared pref
    }

    public static SessionPrefsIndikator get(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SessionPrefsIndikator(context);
        }
        return INSTANCE;
    }

    public boolean IsTesOpen() { //return TesOpen
        return mIsTesOpen;
    }

    //simpan indikator dari response penilaian
    public void saveKondisiResponse(cekPenilaianResponse penilaianResponse) {
        // A null response is ignored, leaving the stored values and the flag as they were.
        if (penilaianResponse != null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(PREF_NAMA_TES, penilaianResponse.getNama_tes());
            editor.putString(PREF_PERIODE, penilaianResponse.getPeriode());
            editor.putString(PREF_ID_INDIKATOR1, penilaianResponse.getIndikator1_id());
            editor.putString(PREF_NAMA_INDIKATOR1, penilaianResponse.getIndikator1_nama());
            editor.putString(PREF_ID_INDIKATOR2, penilaianResponse.getIndikator2_id());
            editor.putString(PREF_NAMA_INDIKATOR2, penilaianResponse.getIndikator2_nama());
            editor.putString(PREF_ID_INDIKATOR3, penilaianResponse.getIndikator3_id());
            editor.putString(PREF_NAMA_INDIKATOR3, penilaianResponse.getIndikator3_nama());
            editor.putString(PREF_RESPONSE_STATUS, penilaianResponse.getStatus());
            editor.putString(PREF_RESPONSE_MESSAGE, penilaianResponse.getMessage());
            // apply commits to memory at once and writes to disk asynchronously, so reads of these
            // keys in this process see the new values immediately.
            editor.apply();

            // The flag turns true for any non-null response, whatever its status; only a new
            // instance recomputes it from the stored status.
            mIsTesOpen = true; //buat ubah success state
        }
    }

    public void tesDelete() {
        mIsTesOpen = false;
        SharedPreferences.Editor editor = mPrefs.edit();
        // Writing null through the editor removes each key, so every lookup falls back to its
        // default afterwards.
        editor.putString(PREF_NAMA_TES, null);
        editor.putString(PREF_PERIODE, null);
        editor.putString(PREF_ID_INDIKATOR1, null);
        editor.putString(PREF_NAMA_INDIKATOR1, null);
        editor.putString(PREF_ID_INDIKATOR2, null);
        editor.putString(PREF_NAMA_INDIKATOR2, null);
        editor.putString(PREF_ID_INDIKATOR3, null);
        editor.putString(PREF_NAMA_INDIKATOR3, null);
        editor.putString(PREF_RESPONSE_STATUS, null);
        editor.putString(PREF_RESPONSE_MESSAGE, null);
        editor.apply();
    }
}
