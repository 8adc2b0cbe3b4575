/*
 * Signs a user in with NIM and password. Input is checked locally first (NIM exactly 12
 * characters, password longer than 4), then connectivity, before a LoginRequest is posted through
 * Retrofit. While the request runs, the form and logo are hidden and a progress view is shown.
 * When the server's status is "true", the response is handed to SessionPrefs and HalamanUtama
 * replaces this screen. Any other outcome leaves the user on the form with a toast.
 */
package id.ukm.asc.ebbq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import id.ukm.asc.ebbq.api.ApiError;
import id.ukm.asc.ebbq.api.LoginApi;
import id.ukm.asc.ebbq.api.modelLogin.LoginRequest;
import id.ukm.asc.ebbq.api.modelLogin.LoginResponse;
import id.ukm.asc.ebbq.sharedpref.SessionPrefs;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class halaman_login extends AppCompatActivity {

    private EditText mNimView;
    private EditText mPasswordView;
    private TextInputLayout mFloatLabelNim,mFloatLabelPassword;
    public TextView message;

    private View mProgressView;
    private View mLoginFormView;

    private LoginApi mLoginApi;
    private Retrofit mRestAdapter;
    private ImageView mLogoView;

    public static final String PREFS_NAME = "EBBQ_PREFS";
    public static final String PREF_RESPONSE_NAME = "PREF_RESPONSE_NAME";
    public static final String PREF_RESPONSE_NIM = "PREF_RESPONSE_NIM";
    public static final String PREF_RESPONSE_PANGKAT = "PREF_RESPONSE_PANGKAT";
    public static final String PREF_RESPONSE_ISPENGUJI = "PREF_RESPONSE_ISPENGUJI";
    public static final String PREF_RESPONSE_ISPETUGAS = "PREF_RESPONSE_ISPETUGAS";
    public static final String PREF_RESPONSE_ID = "PREF_USER_ID";
    public static final String PREF_RESPONSE_STATUS = "PREF_RESPONSE_STATUS";
    public static final String PREF_RESPONSE_MESSAGE = "PREF_RESPONSE_MESSAGE";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_halaman_login);

        // Same 10-second connect, write and read limits as the NIM verification screen.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        mRestAdapter = new Retrofit.Builder()
                .baseUrl("https://api.example/ebbq/api/ebbq/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        mLoginApi = mRestAdapter.create(LoginApi.class);
        mLogoView = ((ImageView) findViewById(R.id.image_logo));
        mNimView = (EditText) findViewById(R.id.nim);
        mPasswordView = (EditText) findViewById(R.id.password);

        mFloatLabelNim = (TextInputLayout) findViewById(R.id.float_nim);
        mFloatLabelPassword = (TextInputLayout) findViewById(R.id.float_label_password);

        Button mEmailSignInButton = (Button) findViewById(R.id.btnlogin);

        mLoginFormView = findViewById(R.id.login_form);
        mProgressView = findViewById(R.id.login_progress);

        // The keyboard action fires login for the custom action id R.id.password or for IME_NULL,
        // which is what a hardware Enter key reports. Returning false while offline lets the
        // editor fall back to its default handling.
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == R.id.password || id == EditorInfo.IME_NULL) {
                    if (!isOnline()) {
                        showLoginError(getString(R.string.error_network));
                        return false;
                    }
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        // The button takes the same path as the keyboard action: offline shows the network error,
        // otherwise attemptLogin validates and sends.
        mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isOnline()) {
                    showLoginError(getString(R.string.error_network));
                    return;
                }
                attemptLogin();
            }
        });
    }

    /**
     * Password is checked before NIM, and each failure overwrites focusView. When both fields
     * fail, focus therefore ends on the NIM field. For example, an empty NIM with password "abc"
     * shows both errors and focuses NIM.
     */
    private void attemptLogin() {
        // Reset errors.
        mFloatLabelNim.setError(null);
        mFloatLabelPassword.setError(null);

        // Store values at the time of the login attempt.
        String userNim = mNimView.getText().toString();
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password)) {
            mFloatLabelPassword.setError(getString(R.string.error_field_required));
            focusView = mFloatLabelPassword;
            cancel = true;
        } else if (!isPasswordValid(password)) {
            mFloatLabelPassword.setError(getString(R.string.error_invalid_password));
            focusView = mFloatLabelPassword;
            cancel = true;
        }

        // Check for a valid NIM.
        if (TextUtils.isEmpty(userNim)) {
            mFloatLabelNim.setError(getString(R.string.error_field_required));
            focusView = mFloatLabelNim;
            cancel = true;
        } else if (!isNimValid(userNim)) {
            mFloatLabelNim.setError(getString(R.string.error_invalid_user_id));
            focusView = mFloatLabelNim;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true);

            // The enqueued call runs off the main thread, and Retrofit on Android delivers both
            // callbacks on the main thread, so they may touch views directly.
            mLoginApi.login(
                    new LoginRequest(userNim, password))
                    .enqueue(new retrofit2.Callback<LoginResponse>() {

                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            showProgress(false);
                            // The fallback message is kept unless the error body is JSON, in which
                            // case the API's own message replaces it; a non-JSON body is only
                            // logged.
                            if (!response.isSuccessful()) {
                                String error = "Error Login, Coba Lagi";
                                if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")) {
                                    ApiError apiError = ApiError.fromResponseBody(response.errorBody());
                                    error = apiError.getMessage();
                                    Log.d("LoginActivity", apiError.getDeveloperMessage());
                                }else{
                                    try {
                                        Log.d("LoginActivity", response.errorBody().string());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                showLoginError(error);
                            } else {
                                try {
                                    SharedPreferences prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                                    String nama = prefs.getString(PREF_RESPONSE_NAME, "");
                                    String nim = prefs.getString(PREF_RESPONSE_NIM, "");
                                    String pangkat = prefs.getString(PREF_RESPONSE_PANGKAT, "");
                                    String ispenguji = prefs.getString(PREF_RESPONSE_ISPENGUJI, "");
                                    String ispetugas = prefs.getString(PREF_RESPONSE_ISPETUGAS, "");
                                    String status = prefs.getString(PREF_RESPONSE_STATUS, "");
                                    String allmessage = prefs.getString(PREF_RESPONSE_MESSAGE, "");
                                    String message = response.body().getMessage();
                                    // Status is compared as the string "true". A null body or null
                                    // status throws and is caught below, which shows the generic
                                    // send-failure toast.
                                    if (response.body().getStatus().equals("true")) {
                                        // Only a successful login reaches SessionPrefs; a rejected
                                        // one stores nothing.
                                        SessionPrefs.get(halaman_login.this).saveResponse(response.body());
                                        Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
                                        // showAppointmentsScreen finishes this activity, so
                                        // pressing back from the main screen does not return to
                                        // the login form.
                                        showAppointmentsScreen();
                                    }else {
                                        Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
                                        getApplication();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Gagal Mengirim Data ke Server, Coba Lagi", Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            showProgress(false);
                            showLoginError(t.getMessage());
                            Log.d("On Respon", t.toString());
                        }
                    });
        }
    }

    /**
     * Only the length is checked, so any 12 characters pass, letters included; "123" fails and
     * "123456789012" passes.
     */
    private boolean isNimValid(String userid) {
        return userid.length() == 12;
    }

    /**
     * Requires at least 5 characters: "abcd" is rejected and "abcde" is accepted.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    /**
     * The progress view and the form are exclusive; GONE also removes the hidden views from
     * layout, so the spinner takes their place.
     */
    private void showProgress(final boolean show) {
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mLogoView.setVisibility(show ? View.GONE : View.VISIBLE);
        mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showAppointmentsScreen() {
        Intent intent = new Intent(this, HalamanUtama.class);
        startActivity(intent);
        finish();
    }

    private void showLoginError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline
     * here, just like a network that is present but not connected.
     */
    private boolean isOnline(){
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean isOnline = (networkInfo != null && networkInfo.isConnected());
        return isOnline;
    }
}
