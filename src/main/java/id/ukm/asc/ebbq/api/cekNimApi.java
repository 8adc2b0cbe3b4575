/*
 * Retrofit service interface that posts a cekNimRequest body to the cekNIM endpoint, whose path is
 * upper-case unlike the method name.
 */
package id.ukm.asc.ebbq.api;

import id.ukm.asc.ebbq.api.modelcekNim.cekNimRequest;
import id.ukm.asc.ebbq.api.modelcekNim.cekNimResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface cekNimApi {
    String BASE_URL = "http://backend.example/ebbq/api/ebbq/";

    @POST("cekNIM")
    Call<cekNimResponse> cekNimResponseCall(@Body cekNimRequest cekNimRequestCall);
}
