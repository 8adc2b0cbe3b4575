/*
 * Retrofit service interface that posts a cekDataPresensiRequest body to the cekDataPresensi
 * endpoint and returns a Call whose response body converts to cekDataPresensiResponse.
 */
package id.ukm.asc.ebbq.api;

import id.ukm.asc.ebbq.api.modelcekDataPresensi.cekDataPresensiRequest;
import id.ukm.asc.ebbq.api.modelcekDataPresensi.cekDataPresensiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface cekDataPresensiApi {
    String BASE_URL = "http://backend.example/ebbq/api/ebbq/";

    @POST("cekDataPresensi")
    Call<cekDataPresensiResponse> cekDataPresensiResponseCall(@Body cekDataPresensiRequest cekDataPresensiRequest);
}
