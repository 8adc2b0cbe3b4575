/*
 * Lets an examiner verify a student's NIM with the server and then open the assessment screen for
 * that student. The NIM is typed in, taken from the "HASIL" string extra of the starting intent,
 * or reached through a scanner activity that is started behind a camera permission check. The
 * examiner's name and id come from EBBQ_PREFS, and three indicator ids come from INDIKATOR_PREFS.
 * The assessment button is enabled only after the server answers with status "true". Any later
 * edit to the NIM disables it again, so what gets forwarded always matches the last verified NIM.
 */
package id.ukm.asc.ebbq;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import id.ukm.asc.ebbq.api.ApiError;
import id.ukm.asc.ebbq.api.cekNimApi;
import id.ukm.asc.ebbq.api.modelcekNim.cekNimRequest;
import id.ukm.asc.ebbq.api.modelcekNim.cekNimResponse;
import id.ukm.asc.ebbq.barcodescanner.ScallingScannerFragmentActivity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements OnClickListener itself so that one onClick handles both the verify and the assessment
 * buttons; the scan button has its own anonymous listener.
 */
public class data_mahasiswa extends AppCompatActivity implements View.OnClickListener {

    private AppCompatEditText NIM_mhs;
    private AppCompatEditText Id_Mhs;
    private AppCompatTextView Nama_mhs;
    private EditText id_login;
    private EditText id_indi1;
    private EditText id_indi2;
    private EditText id_indi3;

    private String nim_mhs;
    private String id_mhs;
    private String nama_mhs;
    private String status;
    private String message;

    private String id_ind1;
    private String id_ind2;
    private String id_ind3;

    private Button scan;
    private Button verifikasi;
    private Button nilai;
    private TextView penguji;

    private static final int ZXING_CAMERA_PERMISSION = 1;
    private Class<?> mClss;

    public static final String PREFS_NAME = "EBBQ_PREFS";
    public static final String PREF_RESPONSE_NAME = "PREF_RESPONSE_NAME";
    public static final String PREF_RESPONSE_NIM = "PREF_RESPONSE_NIM";
    public static final String PREF_RESPONSE_ID = "PREF_USER_ID";

    public static final String NAMA_MHS = "NAMA_MHS";
    public static final String ID_MHS = "ID_MHS";
    public static final String INDIKATOR1_ID = "INDIKATOR1_ID";
    public static final String INDIKATOR2_ID = "INDIKATOR2_ID";
    public static final String INDIKATOR3_ID = "INDIKATOR3_ID";

    private Retrofit mRestAdapter;
    private cekNimApi mcekNimApi;

    /**
     * Wires the views, restores stored ids, builds the Retrofit client and sets the initial button
     * states; the watcher is attached before the NIM is filled so that filling it also runs the
     * watcher's checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_mahasiswa);

        scan = (Button) findViewById(R.id.scan);
        nilai = (Button) findViewById(R.id.Penilaian);
        NIM_mhs = (AppCompatEditText) findViewById(R.id.NIM);
        Id_Mhs = (AppCompatEditText) findViewById(R.id.Id_Mhs);
        Nama_mhs = (AppCompatTextView) findViewById(R.id.NamaMhs);
        penguji = (TextView) findViewById(R.id.datamhs_penguji);
        id_login = (EditText) findViewById(R.id.id_login);
        id_indi1 = (EditText) findViewById(R.id.id_indikator_1);
        id_indi2 = (EditText) findViewById(R.id.id_indikator_2);
        id_indi3 = (EditText) findViewById(R.id.id_indikator_3);

        NIM_mhs.addTextChangedListener(mTextWatcher);
        // Assessment starts disabled and grey; only a successful verification in verifikasiNim
        // enables it.
        nilai.setEnabled(false);
        nilai.setBackgroundColor(getResources().getColor(R.color.abu2));

        // Missing keys fall back to "", so a screen opened without a stored session shows an empty
        // examiner name and sends an empty examiner id with the verification request.
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String nama = prefs.getString(PREF_RESPONSE_NAME, "");
        String id = prefs.getString(PREF_RESPONSE_ID, "");
        penguji.setText(nama);
        id_login.setText(id);

        // Any exception while restoring indicator ids or reading the intent is only printed, and
        // the screen continues with whatever was set before it.
        try {
            SharedPreferences indikator = getSharedPreferences("INDIKATOR_PREFS", Context.MODE_PRIVATE);
            this.id_ind1 = indikator.getString("PREF_ID_INDIKATOR1", "");
            this.id_ind2 = indikator.getString("PREF_ID_INDIKATOR2", "");
            this.id_ind3 = indikator.getString("PREF_ID_INDIKATOR3", "");
            // The indicator ids are kept in hidden-purpose EditTexts so onClick can read them back
            // from the views when building the assessment intent.
            id_indi1.setText(id_ind1);
            id_indi2.setText(id_ind2);
            id_indi3.setText(id_ind3);

            Intent intent = getIntent();
            String result = intent.getStringExtra("HASIL");
            NIM_mhs.setText(result);
        }catch (Exception e){
            e.printStackTrace();
        }

        nilai.setOnClickListener(this);

        // Each phase of a request (connect, write, read) may take up to 10 seconds before the call
        // fails into onFailure.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        mRestAdapter = new Retrofit.Builder()
                .baseUrl("https://api.example/ebbq/api/ebbq/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        mcekNimApi = mRestAdapter.create(cekNimApi.class);

        // Sets the verify button for the NIM text that is present now, including a prefilled one.
        cekNimKosong();

        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchActivity(ScallingScannerFragmentActivity.class);
            }
        });
    }

    /**
     * Enables the verify button only when the NIM text is non-empty; a single space counts as
     * non-empty. The button is looked up again on every call because this is the first place the
     * field is assigned. Registering the listener on each enable is harmless because it is always
     * this activity.
     */
    public void cekNimKosong(){
        verifikasi = (Button) findViewById(R.id.verifikasi);
        if (NIM_mhs.getText().toString().equals("")) {
            verifikasi.setEnabled(false);
            verifikasi.setBackgroundColor(getResources().getColor(R.color.abu2));
        } else {
            verifikasi.setEnabled(true);
            verifikasi.setBackground(getResources().getDrawable(R.drawable.btn_navigasi));
            verifikasi.setOnClickListener(this);
        }
    }

    /**
     * Sends the current NIM together with the examiner id from id_login. The progress dialog
     * cannot be cancelled by the user, so the screen stays blocked until one of the two callbacks
     * dismisses it.
     */
    private void verifikasiNim(){
        String username_nim = NIM_mhs.getText().toString();
        String username_id = id_login.getText().toString();
        final ProgressDialog pDialog;
        pDialog = ProgressDialog.show(this, null, "Proses Verifikasi Nomor Induk Mahasiswa", false, false);

        mcekNimApi.cekNimResponseCall(
                new cekNimRequest(username_nim, username_id)
        ).enqueue(new retrofit2.Callback<cekNimResponse>() {
            @Override
            public void onResponse(Call<cekNimResponse> call, Response<cekNimResponse> response) {
                pDialog.dismiss();
                // For a non-2xx reply, a JSON error body supplies the shown message. Any other
                // body is only logged, and error stays "", so the toast shown is empty.
                if (!response.isSuccessful()) {
                    String error = "";
                    if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                        ApiError apiError = ApiError.fromResponseBody(response.errorBody());
                        error = apiError.getMessage();
                        Log.d("Data Mahasiswa", apiError.getDeveloperMessage());
                    }else{
                        try {
                            Log.d("Data Mahasiswa", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    showLoginError(error);
                }else {
                    // A null body or a null status throws here and lands in the catch, which shows
                    // the generic send-failure toast instead.
                    try {
                        nim_mhs = response.body().getNim();
                        id_mhs = response.body().getId_mhs();
                        nama_mhs = response.body().getNama();
                        status = response.body().getStatus();
                        message = response.body().getMessage();
                        // Status is compared as the string "true"; any other value, including
                        // "false", only shows the server's message and leaves assessment disabled.
                        if (status.equals("true")) {
                            Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
                            // The name and id shown here are exactly what onClick forwards, since
                            // it reads them back from these views rather than from the fields.
                            Nama_mhs.setText(nama_mhs);
                            Id_Mhs.setText(id_mhs);
                            nilai.setEnabled(true);
                            nilai.setBackground(getResources().getDrawable(R.drawable.btn_navigasi));
                        } else {
                            Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Gagal Mengirim Data ke Server, Coba Lagi", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<cekNimResponse> call, Throwable t) {
                pDialog.dismiss();
                showLoginError(t.getMessage());
            }
        });
    }

    private void showLoginError(String message){
        Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, so a view that is not one of the two registered
        // buttons falls through with no action.
        int idVw = v.getId();
        switch(idVw){
            case R.id.verifikasi:
                verifikasiNim();
                break;
            case R.id.Penilaian:
                Intent nilai;
                // Values are read from the views at click time, so an empty name or id would be
                // forwarded as empty strings, not null.
                String nama = Nama_mhs.getText().toString();
                String id_ = Id_Mhs.getText().toString();
                String idindi1 = id_indi1.getText().toString();
                String idindi2 = id_indi2.getText().toString();
                String idindi3 = id_indi3.getText().toString();
                nilai = new Intent(this, halaman_penilaian.class);
                nilai.putExtra(ID_MHS, id_);
                nilai.putExtra(NAMA_MHS, nama);
                nilai.putExtra(INDIKATOR1_ID, idindi1);
                nilai.putExtra(INDIKATOR2_ID, idindi2);
                nilai.putExtra(INDIKATOR3_ID, idindi3);
                startActivity(nilai);
                break;
        }
    }

    /**
     * Keeps the verify button in step with the NIM text and revokes any earlier verification
     * whenever the text changes.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // Runs after every edit, so clearing the NIM disables the verify button at once.
            cekNimKosong();
            // A changed NIM must be verified again before it can be assessed.
            nilai.setEnabled(false);
            nilai.setBackgroundColor(getResources().getColor(R.color.abu2));
        }
    };

    /**
     * Starts the given activity directly when the camera permission is already held. Otherwise it
     * stores the target in mClss and asks for the permission; onRequestPermissionsResult then
     * starts the stored target if the permission is granted.
     */
    public void launchActivity(Class<?> clss) {
        String permission = Manifest.permission.CAMERA;
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            mClss = clss;
            ActivityCompat.requestPermissions(this, new String[]{permission}, ZXING_CAMERA_PERMISSION);
        } else {
            Intent intent = new Intent(this, clss);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case ZXING_CAMERA_PERMISSION:
                // An empty result array is treated like a denial and only shows the camera hint
                // toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only starts something if launchActivity stored a target before asking.
                    if (mClss != null) {
                        Intent intent = new Intent(this, mClss);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, "Mohon aktifkan kamera untuk menggunakan Barcode Scanner", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
