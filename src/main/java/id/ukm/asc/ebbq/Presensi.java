/*
 * Records a student's attendance in two server calls, checking the student first and sending only
 * after a successful check. onCreate reads the saved login ID and builds one Retrofit instance for
 * both APIs. The check button posts the typed NIM with that login ID, and its callback stores the
 * student's fields in this activity. When status is "true" it shows the name and enables the send
 * button. The send button posts the stored id_mhs with the same login ID, so a check must succeed
 * before each send.
 */
package id.ukm.asc.ebbq;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import id.ukm.asc.ebbq.api.ApiError;
import id.ukm.asc.ebbq.api.cekDataPresensiApi;
import id.ukm.asc.ebbq.api.kirimPresensiApi;
import id.ukm.asc.ebbq.api.modelKirimPresensi.PresensiRequest;
import id.ukm.asc.ebbq.api.modelKirimPresensi.PresensiResponse;
import id.ukm.asc.ebbq.api.modelcekDataPresensi.cekDataPresensiRequest;
import id.ukm.asc.ebbq.api.modelcekDataPresensi.cekDataPresensiResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Attendance screen: the officer enters a student's NIM, checks it with cekDataPresensi, and once
 * the student is found sends the attendance with kirimDataPresensi.
 */
public class Presensi extends AppCompatActivity implements View.OnClickListener {

    private EditText NIM_mhs;
    private TextView Nama_mhs;
    private Button cek;
    private Button kirim;

    /**
     * Read once in onCreate and sent with both requests. If the key was never saved, it is the
     * empty string and goes out as is.
     */
    private String id_login;
    private String nim_mhs;
    /**
     * Written by every successful check response, before its status is looked at, and read by
     * kirimPresensi. The send button is what keeps a not-found id_mhs from being sent.
     */
    private String id_mhs;
    private String nama_mhs;
    /**
     * Shared by both callbacks, so these hold whichever response arrived last.
     */
    private String status;
    private String message;

    /**
     * The file name and key must match what the login side wrote, or id_login stays empty.
     */
    public static final String PREFS_NAME = "EBBQ_PREFS";
    public static final String PREF_RESPONSE_ID = "PREF_USER_ID";

    private Retrofit mRestAdapter;
    private cekDataPresensiApi mcekDataPresensiApi;
    private kirimPresensiApi mkirimPresensiApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presensi);

        NIM_mhs = (EditText) findViewById(R.id.nim_presensi);
        Nama_mhs = (TextView) findViewById(R.id.nama_presensi);
        cek = (Button) findViewById(R.id.cek_presensi);
        kirim = (Button) findViewById(R.id.kirim_presensi);

        // Sending stays off until cekDataPresensi has found the student.
        kirim.setEnabled(false);

        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        id_login = prefs.getString(PREF_RESPONSE_ID, "");

        cek.setOnClickListener(this);
        kirim.setOnClickListener(this);

        // All three phases time out after 10 seconds. A slower server ends in onFailure, not
        // onResponse.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();
        // Retrofit rejects a base URL that does not end in "/", and relative endpoint paths are
        // resolved against it.
        mRestAdapter = new Retrofit.Builder()
                .baseUrl("https://api.example/ebbq/api/ebbq/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
        // Both API interfaces share one client, so they share its timeouts and connection pool.
        mcekDataPresensiApi = mRestAdapter.create(cekDataPresensiApi.class);
        mkirimPresensiApi = mRestAdapter.create(kirimPresensiApi.class);
    }

    private void cekDataPresensi(){
        // The text is taken untrimmed; an empty field is still sent.
        String username_nim = NIM_mhs.getText().toString();
        final ProgressDialog pDialog;
        // Not cancelable, so the user cannot tap again until a callback dismisses it.
        pDialog = ProgressDialog.show(this, null, "Proses Cek Data Mahasiswa", false, false);

        mcekDataPresensiApi.cekDataPresensiResponseCall(
                new cekDataPresensiRequest(username_nim, id_login)
        ).enqueue(new retrofit2.Callback<cekDataPresensiResponse>() {
            @Override
            public void onResponse(Call<cekDataPresensiResponse> call, Response<cekDataPresensiResponse> response) {
                // Dismissed first in both callbacks, so the dialog closes on every outcome.
                pDialog.dismiss();
                if (!response.isSuccessful()) {
                    // An HTTP error leaves the send button as it was, so a student checked earlier
                    // can still be sent.
                    showResponseError(response.errorBody());
                }else {
                    // A null body or a missing status makes the calls below throw, which lands in
                    // the catch and shows the generic retry toast.
                    try {
                        nim_mhs = response.body().getNim();
                        id_mhs = response.body().getId_mhs();
                        nama_mhs = response.body().getNama();
                        status = response.body().getStatus();
                        message = response.body().getMessage();
                        Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
                        // Only the exact string "true" counts; "false", "TRUE" or any other value
                        // takes the else branch.
                        if (status.equals("true")) {
                            Nama_mhs.setText(nama_mhs);
                            kirim.setEnabled(true);
                        } else {
                            // A student who is not found cannot be sent, also after an earlier
                            // successful check.
                            Nama_mhs.setText("");
                            kirim.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Gagal Mengirim Data ke Server, Coba Lagi", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<cekDataPresensiResponse> call, Throwable t) {
                pDialog.dismiss();
                // Network errors and timeouts come here. The throwable's message may be null,
                // which leaves an empty toast.
                showLoginError(t.getMessage());
            }
        });
    }

    /**
     * Sends the id_mhs kept from the latest successful check, not the text currently in the NIM
     * field.
     */
    private void kirimPresensi(){
        final ProgressDialog pDialog;
        pDialog = ProgressDialog.show(this, null, "Proses Pengiriman Presensi", false, false);

        mkirimPresensiApi.kirimPresensi(
                new PresensiRequest(id_mhs, id_login)
        ).enqueue(new retrofit2.Callback<PresensiResponse>() {
            @Override
            public void onResponse(Call<PresensiResponse> call, Response<PresensiResponse> response) {
                pDialog.dismiss();
                if (!response.isSuccessful()) {
                    showResponseError(response.errorBody());
                }else {
                    try {
                        status = response.body().getStatus();
                        message = response.body().getMessage();
                        Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
                        // On any other status the button stays enabled, so the same student can be
                        // resent.
                        if (status.equals("true")) {
                            // Recorded: the next student must be checked before another send.
                            kirim.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Gagal Mengirim Data ke Server, Coba Lagi", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<PresensiResponse> call, Throwable t) {
                pDialog.dismiss();
                showLoginError(t.getMessage());
            }
        });
    }

    /**
     * A JSON error body gives the message through ApiError; any other body is only logged, and
     * the toast then gets an empty message.
     */
    private void showResponseError(ResponseBody errorBody){
        // Stays empty unless a JSON body supplies a message.
        String error = "";
        // Matches on the subtype only. "application/json" is parsed, while "text/plain" or a
        // missing Content-Type goes to the else branch.
        if (errorBody.contentType() != null && errorBody.contentType().subtype().equals("json")) {
            ApiError apiError = ApiError.fromResponseBody(errorBody);
            error = apiError.getMessage();
            Log.d("Presensi", apiError.getDeveloperMessage());
        }else{
            try {
                // string() reads and consumes the body, so it can be read only once.
                Log.d("Presensi", errorBody.string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        showLoginError(error);
    }

    /**
     * Shows any message as a long toast; both callbacks use it for network failures and for error
     * bodies.
     */
    private void showLoginError(String message){
        Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View v) {
        // Any other view ID is ignored.
        switch(v.getId()){
            case R.id.cek_presensi:
                cekDataPresensi();
                break;
            case R.id.kirim_presensi:
                kirimPresensi();
                break;
        }
    }
}
