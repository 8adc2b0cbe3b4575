/*
 * Fragment shown when an attendance check succeeds. It displays the text passed in the
 * MESSAGE_PRESENSI argument and has a button that opens the Presensi activity.
 */
package id.ukm.asc.ebbq;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class cekPresensiBerhasil extends Fragment implements View.OnClickListener {

    private Button btn_presensi;
    private TextView message;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cek_presensi_berhasil,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        message = (TextView)view.findViewById(R.id.message_sukses);
        btn_presensi = (Button)view.findViewById(R.id.btn_navpresensi);

        // The caller must supply an arguments Bundle; if the key is missing, the label gets null
        // and shows no text.
        String msg = getArguments().getString("MESSAGE_PRESENSI");

        message.setText(msg);

        btn_presensi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id check makes sure that only the presensi button triggers this navigation.
        if (v.getId() == R.id.btn_navpresensi)
        {
            Intent intent = new Intent(getActivity(), Presensi.class);
            startActivity(intent);
        }
    }
}
