/*
 * Main screen shown after sign-in. When the session is not logged in, it sends the user to the
 * login screen and stops. Otherwise it puts a profile fragment in the container, wires the
 * navigation drawer, and builds Retrofit proxies for two check endpoints. Role flags stored in
 * shared preferences decide which drawer items are visible. Picking the assessment or attendance
 * item checks connectivity and calls the matching endpoint asynchronously behind a progress
 * dialog. It then swaps in a success or failure fragment, chosen by the response's status string,
 * passing the response fields as Bundle arguments under the key constants below.
 */
package id.ukm.asc.ebbq;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import id.ukm.asc.ebbq.api.ApiError;
import id.ukm.asc.ebbq.api.cekPenilaianApi;
import id.ukm.asc.ebbq.api.cekPresensiApi;
import id.ukm.asc.ebbq.api.modelcekPenilaian.cekPenilaianResponse;
import id.ukm.asc.ebbq.api.modelcekPresensi.cekPresensiResponse;
import id.ukm.asc.ebbq.sharedpref.SessionPrefs;
import id.ukm.asc.ebbq.sharedpref.SessionPrefsIndikator;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HalamanUtama extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Built twice in onCreate. Each API proxy is created from it right after a build, so each
     * proxy keeps the Retrofit instance that existed at that moment.
     */
    private Retrofit mRestAdapter;
    private cekPenilaianApi mcekPenilaianApi;
    private cekPresensiApi mCekPresensiApi;
    /**
     * Filled in onCreate with the stored user id, and read back as text by both check methods.
     */
    private EditText idlog;
    public Class fragmentClass;

    /**
     * Preferences file that onCreate reads the user id and both role flags from. The flags are
     * stored as strings, not booleans.
     */
    public static final String PREFS_NAME = "EBBQ_PREFS";
    public static final String PREF_RESPONSE_ID = "PREF_USER_ID";
    public static final String PREF_RESPONSE_ISPENGUJI = "PREF_RESPONSE_ISPENGUJI";
    public static final String PREF_RESPONSE_ISPETUGAS = "PREF_RESPONSE_ISPETUGAS";
    /**
     * These keys are the Bundle argument names under which the check methods hand response fields
     * to the result fragments, so readers of those arguments depend on these exact strings.
     */
    public static final String NAMA_TES = "NAMA_TES";
    public static final String PERIODE = "PERIODE";
    public static final String INDIKATOR1_NAMA = "INDIKATOR1_NAMA";
    public static final String INDIKATOR1_ID = "INDIKATOR1_ID";
    public static final String INDIKATOR2_NAMA = "INDIKATOR2_NAMA";
    public static final String INDIKATOR2_ID = "INDIKATOR2_ID";
    public static final String INDIKATOR3_NAMA = "INDIKATOR3_NAMA";
    public static final String INDIKATOR3_ID = "INDIKATOR3_ID";
    public static final String MESSAGE = "MESSAGE";
    public static final String MESSAGE_PRESENSI = "MESSAGE_PRESENSI";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.halaman_utama);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The login check runs before any other setup. The return after finish() skips the
        // fragment, drawer, Retrofit and preference code entirely for a logged-out user.
        if (!SessionPrefs.get(this).isLoggedIn()) {
            startActivity(new Intent(HalamanUtama.this, halaman_login.class));
            finish();
            return;
        }
        profil_pengguna fragment = new profil_pengguna();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        // Because this first transaction goes on the back stack, one Back press undoes it and
        // leaves an empty container before a second press leaves the activity.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as the drawer listener animates the toolbar icon as the drawer
        // slides. syncState() makes the icon match the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, write and read each time out after 10 seconds. A timeout is reported to the
        // callbacks' onFailure, not onResponse.
        builder.connectTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        // Gson turns JSON bodies into the response model classes. Retrofit requires the base URL
        // to end in '/' so that endpoint paths resolve relative to it.
        mRestAdapter = new Retrofit.Builder()
                .baseUrl("https://api.example/ebbq/api/ebbq/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        mcekPenilaianApi = mRestAdapter.create(cekPenilaianApi.class);

        OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
        builder2.connectTimeout(10,TimeUnit.SECONDS).writeTimeout(10,TimeUnit.SECONDS).readTimeout(10,TimeUnit.SECONDS);
        builder2.build();
        mRestAdapter = new Retrofit.Builder()
                .baseUrl("https://api.example/ebbq/api/ebbq/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        mCekPresensiApi = mRestAdapter.create(cekPresensiApi.class);

        // A missing key reads as "", which fails the "true" comparisons below and so hides both
        // role-based menu items.
        SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String sudah_login_idlog = sharedPreferences.getString(PREF_RESPONSE_ID, "");
        String sudah_login_pueguji = sharedPreferences.getString(PREF_RESPONSE_ISPENGUJI, "");
        String sudah_login_petugas = sharedPreferences.getString(PREF_RESPONSE_ISPETUGAS, "");
        idlog = (EditText) findViewById(R.id.idlog);
        idlog.setText(sudah_login_idlog);
        Menu menu = navigationView.getMenu();
        MenuItem nav_penilaian = menu.findItem(R.id.nav_penilaian);
        MenuItem nav_presensi = menu.findItem(R.id.nav_presensi);
        // The comparison is exact and case-sensitive: a stored "true" shows the item, while
        // "True", "1" or "" hide it.
        if(sudah_login_pueguji.equals("true")){
            nav_penilaian.setVisible(true);
        }else{
            nav_penilaian.setVisible(false);
        }
        if(sudah_login_petugas.equals("true")){
            nav_presensi.setVisible(true);
        }else{
            nav_presensi.setVisible(false);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.nav_profil:
                profil_pengguna fragment_profil = new profil_pengguna();
                FragmentManager fragmentManager1 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                fragmentTransaction1.replace(R.id.container, fragment_profil);
                fragmentTransaction1.addToBackStack(null);
                fragmentTransaction1.commit();
                break;
            case R.id.nav_penilaian:
                // The break sits only in the else branch; the if branch returns, so neither path
                // falls through into the next case.
                if (!isOnline()){
                    showLoginError(getString(R.string.error_network));
                    return false;
                }else {
                    cekPenilaian();
                    break;
                }

            case R.id.nav_petunjuk:
                Intent intent = new Intent(HalamanUtama.this, petunjuk_tentor.class);
                startActivity(intent);
                break;
            case R.id.nav_presensi:
                if (!isOnline()){
                    showLoginError(getString(R.string.error_network));
                    return false;
                }else {
                    cekPresensi();
                    break;
                }
            case R.id.nav_logout:
                // After the session is logged out and the login screen started, finish() removes
                // this screen, so Back from login does not return to it.
                SessionPrefs.get(this.getApplication()).logOut();
                startActivity(new Intent(HalamanUtama.this, halaman_login.class));
                finish();
                break;
            default:
                profil_pengguna fragment = new profil_pengguna();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
        }
        // Runs for every branch that breaks, including logout after finish(), so the title and
        // checked item change even while the screen is closing.
        item.setChecked(true);
        setTitle(item.getTitle());
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The dialog is created non-cancelable, so the user cannot dismiss it; only the two callbacks
     * below close it. enqueue() runs the request off the main thread, and Retrofit on Android
     * delivers the callbacks on the main thread, so the UI can be changed there directly.
     */
    private void cekPenilaian() {
        String id_penguji = idlog.getText().toString();
        final ProgressDialog pDialog = ProgressDialog.show(HalamanUtama.this, null, "Proses Cek Kesediaan Tes", false, false);
        Call<cekPenilaianResponse> getcekPenilaianResponseCall =
                mcekPenilaianApi.getCekPenilaianResponseCall();
        getcekPenilaianResponseCall.enqueue(new Callback<cekPenilaianResponse>() {
            @Override
            public void onResponse(Call<cekPenilaianResponse> call,
                                   Response<cekPenilaianResponse> response) {
                // The dialog is dismissed before any branching, so it closes on every server
                // response, error or not.
                pDialog.dismiss();
                if(!response.isSuccessful()){
                    String errorMessage ="";
                    // Only an error body whose content type has the subtype "json" is parsed into
                    // a user-facing message. For any other type the body is just logged, and the
                    // toast below shows an empty string.
                    if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")){
                        ApiError apiError = ApiError.fromResponseBody(response.errorBody());
                        errorMessage = apiError.getMessage();
                        Log.d("Halaman Utama", apiError.getDeveloperMessage());
                    }else{
                        try {
                            Log.d("Halaman Utama", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    showLoginError(errorMessage);
                    return;
                }

                // The whole body is saved before the status is examined, so it is stored even when
                // the status is "false" or unexpected.
                SessionPrefsIndikator.get(HalamanUtama.this).saveKondisiResponse(response.body());
                cekPenilaianResponse cekPenilaianResponse = response.body();
                final String Nama_Tes = cekPenilaianResponse.getNama_tes();
                final String Periode = cekPenilaianResponse.getPeriode();
                final String Indikator1_nama = cekPenilaianResponse.getIndikator1_nama();
                final String Indikator1_id = cekPenilaianResponse.getIndikator1_id();
                final String Indikator2_nama = cekPenilaianResponse.getIndikator2_nama();
                final String Indikator2_id = cekPenilaianResponse.getIndikator2_id();
                final String Indikator3_nama = cekPenilaianResponse.getIndikator3_nama();
                final String Indikator3_id = cekPenilaianResponse.getIndikator3_id();
                final String message = cekPenilaianResponse.getMessage();
                final String status_tes = cekPenilaianResponse.getStatus();

                try {
                    // A status of "true" shows the success fragment, "false" shows the failure
                    // fragment, and any other value only shows a toast. A null status throws
                    // inside equals() and reaches the catch below, which shows the retry toast.
                    if (status_tes.equals("true")) {
                        Bundle bundle = new Bundle();
                        bundle.putString(INDIKATOR1_ID, Indikator1_id);
                        bundle.putString(INDIKATOR2_ID, Indikator2_id);
                        bundle.putString(INDIKATOR3_ID, Indikator3_id);
                        bundle.putString(NAMA_TES, Nama_Tes);
                        bundle.putString(PERIODE, Periode);
                        bundle.putString(MESSAGE, message);
                        cekPenilaianBerhasil fragment = new cekPenilaianBerhasil();
                        fragment.setArguments(bundle);
                        // Unlike the profile transactions, this replace is not added to the back
                        // stack.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container, fragment)
                                .commit();
                    }else if(status_tes.equals("false")){
                        Bundle bundle = new Bundle();
                        bundle.putString(MESSAGE, message);
                        cekPenilaianGagal fragment = new cekPenilaianGagal();
                        fragment.setArguments(bundle);
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container, fragment)
                                .commit();
                    }else{
                        Toast.makeText(getApplicationContext(),"Gagal Mendapatkan Data",
                                Toast.LENGTH_LONG).show();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext()
                            ,"Gagal Mengambil Data dari Server, Coba Lagi",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<cekPenilaianResponse> call, Throwable t) {
                pDialog.dismiss();
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Follows the same flow as cekPenilaian, with two differences: the body is not saved, and
     * every status other than "true" leads to the failure fragment, not a toast.
     */
    private void cekPresensi() {
        String core_idlog = idlog.getText().toString();
        final ProgressDialog pDialog = ProgressDialog.show(HalamanUtama.this, null, "Proses Cek Ketersediaan Presensi",
                false,
                false);
        Call<cekPresensiResponse> getCekPresensi = mCekPresensiApi.getCekPresensiResponseCall();
        getCekPresensi.enqueue(new Callback<cekPresensiResponse>() {
            @Override
            public void onResponse(Call<cekPresensiResponse> call, Response<cekPresensiResponse> response) {
                pDialog.dismiss();
                if(!response.isSuccessful()){
                    String errorMessage ="";
                    if (response.errorBody().contentType() != null && response.errorBody().contentType().subtype().equals("json")){
                        ApiError apiError = ApiError.fromResponseBody(response.errorBody());
                        errorMessage = apiError.getMessage();
                        Log.d("Halaman Utama", apiError.getDeveloperMessage());
                    }else{
                        try {
                            Log.d("Halaman Utama", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                        showLoginError(errorMessage);
                    return;
                }
                cekPresensiResponse cekPresensiResponse = response.body();
                String message_presensi = cekPresensiResponse.getMessage();
                String status_presensi = cekPresensiResponse.getStatus();

                try {
                // A null status throws here and is turned into the retry toast by the catch below.
                if(status_presensi.equals("true")){
                    Bundle bundle = new Bundle();
                    bundle.putString(MESSAGE_PRESENSI, message_presensi);
                    cekPresensiBerhasil fragment = new cekPresensiBerhasil();
                    fragment.setArguments(bundle);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, fragment)
                            .commit();
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString(MESSAGE_PRESENSI, message_presensi);
                    cekPresensiGagal fragmentGagal = new cekPresensiGagal();
                    fragmentGagal.setArguments(bundle);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.container, fragmentGagal)
                            .commit();
                }
                }catch (Exception exp){
                    exp.printStackTrace();
                    Toast.makeText(getApplicationContext()
                            ,"Gagal Mengambil Data dari Server, Coba Lagi",Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<cekPresensiResponse> call, Throwable t) {
                // On a network error or timeout the dialog closes with nothing logged or shown.
                pDialog.dismiss();
            }
        });
    }
    /**
     * Used both for the offline case and for server error bodies. When the server sends no JSON
     * error, this gets an empty string and shows a blank long toast.
     */
    private void showLoginError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. With no
     * default network getActiveNetworkInfo() returns null, which gives false.
     */
    private boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
