/*
 * Retrofit service interface that issues a GET with no body to cekPenilaian and yields a
 * cekPenilaianResponse.
 */
package id.ukm.asc.ebbq.api;

import id.ukm.asc.ebbq.api.modelcekPenilaian.cekPenilaianResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface cekPenilaianApi {
    String BASE_URL = "http://backend.example/ebbq/api/ebbq/";

    @GET("cekPenilaian")
    Call<cekPenilaianResponse> getCekPenilaianResponseCall();
}
