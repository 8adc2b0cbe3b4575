/*
 * Login credentials that Gson writes as the JSON keys "nim" and "password". The annotations keep
 * those keys if the fields are renamed.
 */
package id.ukm.asc.ebbq.api.modelLogin;

import com.google.gson.annotations.SerializedName;

//data login yang dikirim ke server

public class LoginRequest {

    @SerializedName("nim")
    private String nim;
    @SerializedName("password")
    private String password;

    public LoginRequest(String nim, String password) {
        this.nim = nim;
        this.password = password;
    }
}
