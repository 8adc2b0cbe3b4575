/*
 * Fragment shown after an assessment check succeeds. It reads the test name, period, three
 * indicator ids and a response message from the INDIKATOR_PREFS shared preferences into its
 * TextViews. Its button starts data_mahasiswa with the three indicator ids as extras. Those ids
 * are read back from the TextViews' text, so onViewCreated must have filled them before onClick
 * runs.
 */
package id.ukm.asc.ebbq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class cekPenilaianBerhasil extends Fragment implements View.OnClickListener{

    /**
     * Extra keys for the indicator ids passed to data_mahasiswa; the receiving screen must read
     * them with these same constants.
     */
    public static final String INDIKATOR1_ID = "INDIKATOR1_ID";
    public static final String INDIKATOR2_ID = "INDIKATOR2_ID";
    public static final String INDIKATOR3_ID = "INDIKATOR3_ID";
    private TextView id_ind1;
    private TextView id_ind2;
    private TextView id_ind3;
    private TextView nama_tes;
    private TextView periode;
    private TextView msg_sukses;
    private Button penilaian;
    public String id_indi1;
    public String id_indi2;
    public String namates;
    public String period;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cek_penilaian_berhasil, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nama_tes = (TextView)view.findViewById(R.id.namaTes);
        periode = (TextView)view.findViewById(R.id.periode);
        id_ind1 = (TextView)view.findViewById(R.id.id_indi1);
        id_ind2 = (TextView)view.findViewById(R.id.id_indi2);
        id_ind3 = (TextView)view.findViewById(R.id.id_indi3);
        msg_sukses = (TextView)view.findViewById(R.id.message_sukses);
        penilaian = (Button)view.findViewById(R.id.btn_navnilai);

        try {
            // Missing keys read as an empty string, so with no saved test the labels are simply
            // blank.
            SharedPreferences getShared = getActivity().getSharedPreferences("INDIKATOR_PREFS", Context.MODE_PRIVATE);
            String id_indikator_satu = getShared.getString("PREF_ID_INDIKATOR1", "");
            String id_indikator_dua = getShared.getString("PREF_ID_INDIKATOR2", "");
            String id_indikator_tiga = getShared.getString("PREF_ID_INDIKATOR3", "");
            // These locals share names with the TextView fields, which is why the views are
            // reached through this. below.
            String nama_tes = getShared.getString("PREF_NAMA_TES", "");
            String periode = getShared.getString("PREF_PERIODE", "");
            String msg = getShared.getString("PREF_RESPONSE_MESSAGE", "");

            // When a name is present, all six views are filled and the message is also logged
            // under the MESSAGE tag; otherwise only the name and period get fallback text.
            if (nama_tes != null){
                this.nama_tes.setText(nama_tes);
                this.periode.setText(periode);
                this.id_ind1.setText(id_indikator_satu);
                this.id_ind2.setText(id_indikator_dua);
                this.id_ind3.setText(id_indikator_tiga);
                this.msg_sukses.setText(msg);
                Log.d("MESSAGE",msg);
            }
            else {
                this.nama_tes.setText("Gagal menampilkan Nama Tes");
                this.periode.setText("Gagal menampilkan Periode");
            }

        }catch (Exception e){
            // Errors while reading preferences are only printed, and the button listener is still
            // attached afterwards.
            e.printStackTrace();
        }

        penilaian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navnilai){

            // These values come from the views filled in onViewCreated, so a blank view sends an
            // empty string.
            String id_indikator_satu = id_ind1.getText().toString();
            String id_indikator_dua = id_ind2.getText().toString();
            String id_indikator_tiga = id_ind3.getText().toString();

            Intent intent = new Intent(getActivity(),data_mahasiswa.class);
            intent.putExtra(INDIKATOR1_ID, id_indikator_satu);
            intent.putExtra(INDIKATOR2_ID, id_indikator_dua);
            intent.putExtra(INDIKATOR3_ID, id_indikator_tiga);
            startActivity(intent);
        }
    }
}
