/*
 * Retrofit service interface that posts a kirimPenilaianRequest, carrying an id_mhs, an id_admin
 * and three indicator id/value pairs, to the kirimPenilaian endpoint.
 */
package id.ukm.asc.ebbq.api;

import id.ukm.asc.ebbq.api.modelKirimPenilaian.kirimPenilaianRequest;
import id.ukm.asc.ebbq.api.modelKirimPenilaian.kirimPenilaianResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface kirimPenilaianApi {
    String BASE_URL = "http://backend.example/ebbq/api/ebbq/";

    @POST("kirimPenilaian")
    Call<kirimPenilaianResponse> kirimPenilaian(@Body kirimPenilaianRequest kirimPenilaianRequest);
}
