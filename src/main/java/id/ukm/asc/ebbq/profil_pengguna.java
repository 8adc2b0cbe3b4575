/*
 * Fragment that shows a user's name and NIM, read from the shared preferences file EBBQ_PREFS. The
 * public constants give the file and key names. onViewCreated looks up the two text views, reads
 * the stored values and displays them.
 */
package id.ukm.asc.ebbq;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.ukm.asc.ebbq.api.modelLogin.LoginResponse;

public class profil_pengguna extends Fragment {
    private TextView isinama, isinim;

    public static final String PREFS_NAME = "EBBQ_PREFS";
    public static final String PREF_RESPONSE_ID= "PREF_USER_ID";
    public static final String PREF_RESPONSE_NIM = "PREF_RESPONSE_NIM";
    public static final String PREF_RESPONSE_NAME = "PREF_RESPONSE_NAME";
    public static final String PREF_RESPONSE_STATUS = "PREF_RESPONSE_STATUS";
    public static final String PREF_RESPONSE_MESSAGE= "PREF_RESPONSE_MESSAGE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment machinery adds the view to the
        // container itself.
        return inflater.inflate(R.layout.profil_pengguna, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isinama = (TextView) view.findViewById(R.id.isinama);
        isinim = (TextView) view.findViewById(R.id.isinim);

        // Missing keys yield empty strings, so both fields show blank until values have been
        // stored. The read happens once per view creation, so later writes only appear when the
        // view is recreated.
        SharedPreferences preferences = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String nama = preferences.getString(PREF_RESPONSE_NAME,"");
        String nim = preferences.getString(PREF_RESPONSE_NIM,"");
        preferences.getString(PREF_RESPONSE_STATUS,"");
        preferences.getString(PREF_RESPONSE_MESSAGE,"");

        isinama.setText(nama);
        isinim.setText(nim);
    }

    public void saveProfil (LoginResponse response){

    }
}
