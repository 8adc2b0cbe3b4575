/*
 * Retrofit service interface that uses the same PresensiRequest and PresensiResponse types as
 * PresensiApi, but posts to the kirimDataPresensi endpoint instead of kirimPresensi.
 */
package id.ukm.asc.ebbq.api;

import id.ukm.asc.ebbq.api.modelKirimPresensi.PresensiRequest;
import id.ukm.asc.ebbq.api.modelKirimPresensi.PresensiResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface kirimPresensiApi {
    String BASE_URL = "http://backend.example/ebbq/api/ebbq/";

    @POST("kirimDataPresensi")
    Call<PresensiResponse> kirimPresensi(@Body PresensiRequest presensiRequest);
}
