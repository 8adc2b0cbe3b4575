/*
 * Shows a grading screen for one student, lets the examiner count errors on three indicators, and
 * sends the result to the server. onCreate fills the screen from intent extras and two
 * SharedPreferences files and builds the Retrofit client. The seven buttons share onClick, which
 * keeps the three int counters and their TextViews in step. The send button opens a confirmation
 * dialog, and only its YES button calls kirimPenilaian. That method reads every value back from
 * the views, posts them asynchronously, and reports the outcome with toasts.
 */
package id.ukm.asc.ebbq;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import id.ukm.asc.ebbq.api.ApiError;
import id.ukm.asc.ebbq.api.kirimPenilaianApi;
import id.ukm.asc.ebbq.api.modelKirimPenilaian.kirimPenilaianRequest;
import id.ukm.asc.ebbq.api.modelKirimPenilaian.kirimPenilaianResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class halaman_penilaian extends AppCompatActivity implements View.OnClickListener {

    private Button nilaiback ,nilaisend;
    private Button tambah_ind_1, kurang_ind_1;
    private TextView hasil_ind_1;
    private Button tambah_ind_2, kurang_ind_2;
    private TextView hasil_ind_2;
    private Button tambah_ind_3, kurang_ind_3;
    private TextView hasil_ind_3;

    public TextView nama_indikator1, nama_indikator2, nama_indikator3,namamhs, namapenguji;
    /**
     * Error counters for the three indicators. Each starts at 0, the minus buttons keep it at 0 or
     * above, and the plus buttons have no upper limit.
     */
    private int nilai_indikator1 = 0; private int nilai_indikator3 = 0;private int nilai_indikator2 = 0;
    public String nama_mhsiswa,id_mhsiswa;
    public String nilai_nama_indikator1, nilai_nama_indikator2, nilai_nama_indikator3;
    public EditText id_loginNilai, id_mhsNilai;
    public EditText id_indikator1_nilai, id_indikator2_nilai,id_indikator3_nilai;


    private Retrofit mRestAdapter;
    private kirimPenilaianApi mKirimPenilaianApi;

    /**
     * Login preferences file. Only PREF_RESPONSE_ID is read here, to fill in the examiner id.
     */
    public static final String PREFS_NAME = "EBBQ_PREFS";
    public static final String PREF_RESPONSE_ID = "PREF_USER_ID";
    public static final String PREF_RESPONSE_NIM = "PREF_RESPONSE_NIM";
    public static final String PREF_RESPONSE_NAME = "PREF_RESPONSE_NAME";

    /**
     * Intent extra keys. The screen that opens this activity must put the student id and name
     * under these keys, or both fields show nothing.
     */
    public static final String ID_MHS = "ID_MHS";
    public static final String NAMA_MHS = "NAMA_MHS";

    public static final String PERIODE = "PERIODE";
    public static final String NAMA_TES = "NAMA_TES";

    public static final String INDIKATOR1_ID = "INDIKATOR1_ID";
    public static final String INDIKATOR1_NAMA = "INDIKATOR1_NAMA";

    public static final String INDIKATOR2_ID = "INDIKATOR2_ID";
    public static final String INDIKATOR2_NAMA = "INDIKATOR2_NAMA";

    public static final String INDIKATOR3_ID = "INDIKATOR3_ID";
    public static final String INDIKATOR3_NAMA = "INDIKATOR3_NAMA";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.penilaian);

        //ID Button----------------------------------------//
        nilaisend = (Button) findViewById(R.id.nilaisend);

        //ID Fungsi Indikator 1----------------------------------------//
        tambah_ind_1 = (Button) findViewById(R.id.tambah_ind_1);
        kurang_ind_1 = (Button) findViewById(R.id.kurang_ind_1);
        hasil_ind_1 = (TextView) findViewById(R.id.hasil_ind_1);

        //ID Fungsi Indikator 2 ----------------------------------------//

        tambah_ind_2 = (Button) findViewById(R.id.tambah_ind_2);
        kurang_ind_2 = (Button) findViewById(R.id.kurang_ind_2);
        hasil_ind_2 = (TextView) findViewById(R.id.hasil_ind_2);

        //ID Fungsi Indikator 3 ----------------------------------------//

        tambah_ind_3 = (Button) findViewById(R.id.tambah_ind_3);
        kurang_ind_3 = (Button) findViewById(R.id.kurang_ind_3);
        hasil_ind_3 = (TextView) findViewById(R.id.hasil_ind_3);


        namamhs = (TextView) findViewById(R.id.namamhs);

        id_loginNilai       = (EditText) findViewById(R.id.id_login_nilai);
        id_mhsNilai         = (EditText) findViewById(R.id.id_mhs_nilai);

        id_indikator1_nilai         = (EditText) findViewById(R.id.id_indikator_1);
        id_indikator2_nilai         = (EditText) findViewById(R.id.id_indikator_2);
        id_indikator3_nilai         = (EditText) findViewById(R.id.id_indikator_3);

        nama_indikator1              = (TextView) findViewById(R.id.nama_indikator1);
        nama_indikator2              = (TextView) findViewById(R.id.nama_indikator2);
        nama_indikator3              = (TextView) findViewById(R.id.nama_indikator3);


        nilaisend.setOnClickListener(this);

        tambah_ind_1.setOnClickListener(this);
        kurang_ind_1.setOnClickListener(this);

        tambah_ind_2.setOnClickListener(this);
        kurang_ind_2.setOnClickListener(this);

        tambah_ind_3.setOnClickListener(this);
        kurang_ind_3.setOnClickListener(this);


        //Mengambil data indikator dari shared preferences //

        SharedPreferences indikator_prefs = getSharedPreferences("INDIKATOR_PREFS", MODE_PRIVATE);

        String pref_indikator1_id         = indikator_prefs.getString("PREF_ID_INDIKATOR1", "");
        String pref_indikator2_id         = indikator_prefs.getString("PREF_ID_INDIKATOR2", "");
        String pref_indikator3_id         = indikator_prefs.getString("PREF_ID_INDIKATOR3", "");

        String pref_nama_indikator1       = indikator_prefs.getString("PREF_NAMA_INDIKATOR1", "");

        String pref_nama_indikator2       = indikator_prefs.getString("PREF_NAMA_INDIKATOR2", "");
        String pref_nama_indikator3       = indikator_prefs.getString("PREF_NAMA_INDIKATOR3", "");

        // Any exception while filling the views is only printed, so the screen can open partly
        // filled. kirimPenilaian then sends whatever the fields hold.
        try {
            Intent getpenilaian = getIntent();
            nama_mhsiswa = getpenilaian.getStringExtra(NAMA_MHS);
            id_mhsiswa   = getpenilaian.getStringExtra(ID_MHS);

            namamhs.setText(nama_mhsiswa);

            id_mhsNilai.setText(id_mhsiswa);

            // The indicator ids go into EditTexts, not plain fields, because kirimPenilaian reads
            // them back from the views when it builds the request.
            id_indikator1_nilai.setText(pref_indikator1_id);
            id_indikator2_nilai.setText(pref_indikator2_id);
            id_indikator3_nilai.setText(pref_indikator3_id);

            nama_indikator1.setText(pref_nama_indikator1);

            nama_indikator2.setText(pref_nama_indikator2);
            nama_indikator3.setText(pref_nama_indikator3);


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Examiner id saved at login. It is written into an EditText for the same read-back reason
        // as the indicator ids.
        SharedPreferences prefuser = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String penilai = prefuser.getString(PREF_RESPONSE_ID, ""); //mengambil userid penilai
        id_loginNilai.setText(penilai);


        // Connect, write and read timeouts of 10 seconds each. A timed-out request ends in
        // onFailure, not onResponse.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        OkHttpClient client = httpClient.build();

        mRestAdapter = new Retrofit.Builder().baseUrl("https://api.example/ebbq/api/ebbq/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();

        // The API proxy is built once here and reused for every send.
        mKirimPenilaianApi           = mRestAdapter.create(kirimPenilaianApi.class);



        // Turns on the up arrow in the action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


    }

    @Override
    public void onClick(View view) {
        // All seven buttons use this one listener, so each case checks the clicked view's id.
        switch (view.getId()) {
            case R.id.nilaisend :
                String textnamamhs              = namamhs.getText().toString();

                String textnama_indikator1      = nama_indikator1.getText().toString();

                String textnama_indikator2      = nama_indikator2.getText().toString();
                String textnama_indikator3      = nama_indikator3.getText().toString();


                // The dialog shows the int counters, while the request later sends the text of the
                // hasil views. The two agree only because every plus or minus case updates both
                // together.
                new AlertDialog.Builder(this)
                        .setTitle("Mengirim Data Penilaian")
                        .setMessage("Kirim Data Penilaian dengan Identitas" +" \n"+"Nama Mahasiswa : "+ textnamamhs
                                + "\n"+"Total Kesalahan Nilai"+"\n"
                                + textnama_indikator1 +" : "+ nilai_indikator1 +"\n"
                                + textnama_indikator2 +" : "+ nilai_indikator2 +"\n"
                                + textnama_indikator3 +" : "+ nilai_indikator3)
                        .setPositiveButton("YA", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                kirimPenilaian();

                            }
                        })
                        .setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getApplication();
                            }
                        })
                        .show();

                break;
            case R.id.tambah_ind_1:
                // Plus adds one and mirrors the new count into the display. For example, tapping
                // three times from 0 shows "3".
                nilai_indikator1=nilai_indikator1+1;
                hasil_ind_1.setText(""+nilai_indikator1);
                break;
            case R.id.kurang_ind_1:
                // Minus only changes a positive count. At 2 a tap gives 1, while at 0 nothing
                // changes and the display keeps "0".
                if(nilai_indikator1>0) {
                    nilai_indikator1 = nilai_indikator1 - 1;
                    hasil_ind_1.setText("" + nilai_indikator1);
                }
                else if(nilai_indikator1<0){
                    hasil_ind_1.setText("" +0);
                }
                break;

            case R.id.tambah_ind_2:
                nilai_indikator2=nilai_indikator2+1;
                hasil_ind_2.setText(""+nilai_indikator2);
                break;
            // Indicator 2 follows the same floor-at-zero rule as indicator 1.
            case R.id.kurang_ind_2:
                if(nilai_indikator2>0) {
                    nilai_indikator2 = nilai_indikator2 - 1;
                    hasil_ind_2.setText("" + nilai_indikator2);
                }
                else if(nilai_indikator2<0){
                    hasil_ind_2.setText("" +0);
                }
                break;
            case R.id.tambah_ind_3:
                nilai_indikator3=nilai_indikator3+1;
                hasil_ind_3.setText(""+nilai_indikator3);
                break;
            // Indicator 3 follows the same floor-at-zero rule as indicator 1.
            case R.id.kurang_ind_3:
                if(nilai_indikator3>0) {
                    nilai_indikator3 = nilai_indikator3 - 1;
                    hasil_ind_3.setText("" + nilai_indikator3);
                }
                else if(nilai_indikator3<0){
                    hasil_ind_3.setText("" +0);
                }
                break;

        }
    }
    /**
     * Reads every request value from the on-screen views, not from the fields set in onCreate.
     * Anything shown in the views at that moment is exactly what gets sent.
     */
    private void kirimPenilaian() {
        String id_login 	= id_loginNilai.getText().toString();

        String id_mhs 		= id_mhsNilai.getText().toString(); //id mahasiswa yang dinilai

        String ind1_nilai 	= id_indikator1_nilai.getText().toString();
        String ind2_nilai 	= id_indikator2_nilai.getText().toString();
        String ind3_nilai 	= id_indikator3_nilai.getText().toString();

        // The counts are sent as the displayed strings. Before any tap, this is whatever initial
        // text the layout gives these views.
        String hasil_ind1 	= hasil_ind_1.getText().toString(); //hasil text ind_1
        String hasil_ind2 	= hasil_ind_2.getText().toString(); //hasil text ind_2
        String hasil_ind3 	= hasil_ind_3.getText().toString(); //hasil text ind_3



        // The progress dialog cannot be cancelled by the user. It closes only when one of the two
        // callbacks below dismisses it.
        final ProgressDialog pDialog = ProgressDialog.show(this, null, "Proses Pengiriman Nilai", false, false);
        // Constructor argument order is: student id, examiner id, the three indicator ids, then
        // the three counts.
        Call<kirimPenilaianResponse> registerResponseCall = mKirimPenilaianApi.kirimPenilaian(new kirimPenilaianRequest(id_mhs,id_login,ind1_nilai,ind2_nilai,ind3_nilai,hasil_ind1,hasil_ind2,hasil_ind3));

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks back on the main thread. That is why they can touch views and show toasts
        // directly.
        registerResponseCall.enqueue(new Callback<kirimPenilaianResponse>(){

            @Override
            public void onResponse(Call<kirimPenilaianResponse> call, Response<kirimPenilaianResponse> response) {
                pDialog.dismiss();
                if (!response.isSuccessful()) {
                    String error = "";
                    // A JSON error body is parsed into ApiError to get a message for the user. Any
                    // other body is only logged, so the toast shown below is then empty.
                    if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                        ApiError apiError = ApiError.fromResponseBody(response.errorBody());
                        error = apiError.getMessage();
                        Log.d("Data Mahasiswa",apiError.getDeveloperMessage());
                    } else {
                        try {
                            Log.d("Data Mahasiswa",response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    showLoginError(error);
                    return;
                }
                try{
                    response.body().getMessage();
                    // Success depends on the body's status string equalling "true", not on the
                    // HTTP code alone. A null body or null status throws into the catch and shows
                    // the generic failure toast.
                    String status      = response.body().getStatus();

                    if (status.equals("true")) {
                        Toast.makeText(getApplication(), "Data Berhasil dikirim", Toast.LENGTH_LONG).show();
                        // After a successful send, the student list screen opens. This activity is
                        // not finished, so it stays on the back stack.
                        Intent intent = new Intent(getApplication(), data_mahasiswa.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(getApplication(), "Data Gagal dikirim, coba lagi",Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Gagal Mengirim Data ke Server, Coba Lagi", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<kirimPenilaianResponse> call, Throwable t) {
                // Network errors and timeouts land here and show the exception message.
                pDialog.dismiss();
                showLoginError(t.getMessage());
            }
        });

    }
    /**
     * Used for both HTTP error messages and network failure messages.
     */
    private void showLoginError(String message) {
        Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
    }
}
