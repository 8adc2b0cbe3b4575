/*
 * Retrofit service interface that issues a GET with no body to cekBukaPresensi and yields a
 * cekPresensiResponse.
 */
package id.ukm.asc.ebbq.api;

import id.ukm.asc.ebbq.api.modelcekPresensi.cekPresensiResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface cekPresensiApi {
    String BASE_URL = "http://backend.example/ebbq/api/ebbq/";

    @GET("cekBukaPresensi")
    Call<cekPresensiResponse> getCekPresensiResponseCall();
}
