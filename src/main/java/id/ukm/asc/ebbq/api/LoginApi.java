/*
 * Retrofit service interface that posts a LoginRequest as the request body to the kirimLogin
 * endpoint and returns a Call yielding a LoginResponse.
 */
package id.ukm.asc.ebbq.api;

import id.ukm.asc.ebbq.api.modelLogin.LoginRequest;
import id.ukm.asc.ebbq.api.modelLogin.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {
    String BASE_URL = "http://backend.example/ebbq/api/ebbq/";

    @POST("kirimLogin")
    Call<LoginResponse> login(@Body LoginRequest loginRequest);
}
