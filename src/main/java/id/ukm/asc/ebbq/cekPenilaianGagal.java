/*
 * Fragment shown when an assessment check fails. It displays the MESSAGE argument, or fallback
 * text when that is absent, and then clears the stored indicator session through
 * SessionPrefsIndikator.tesDelete.
 */
package id.ukm.asc.ebbq;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.ukm.asc.ebbq.sharedpref.SessionPrefsIndikator;

public class cekPenilaianGagal extends Fragment {

    private TextView message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cek_penilaian_gagal,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        message = (TextView)view.findViewById(R.id.message);

        // The fragment must be created with an arguments Bundle, or this call throws.
        String msg = getArguments().getString("MESSAGE");

        if (msg != null) {
            message.setText(msg);
        }
        else{
            message.setText("Gagal Menampilkan Pesan");
        }

        //Shared Prefs
        SessionPrefsIndikator sessionPrefsIndikator = SessionPrefsIndikator.get(getActivity());
        // This runs each time the view is created, so the saved test data is dropped as soon as
        // the failure is shown.
        sessionPrefsIndikator.tesDelete();

    }
}
