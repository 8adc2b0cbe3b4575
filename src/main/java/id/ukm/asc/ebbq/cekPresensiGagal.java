/*
 * Fragment shown when an attendance check fails; it only displays the MESSAGE_PRESENSI argument,
 * the same key the success fragment reads.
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

public class cekPresensiGagal extends Fragment {

    private TextView message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cek_presensi_gagal,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        message = (TextView)view.findViewById(R.id.message);
        // The fragment needs an arguments Bundle from whoever creates it, and a missing key leaves
        // the message blank.
        String msg = getArguments().getString("MESSAGE_PRESENSI");

        message.setText(msg);
    }
}
