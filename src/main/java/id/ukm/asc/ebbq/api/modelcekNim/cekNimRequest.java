/*
 * Request body with a student number and a login id; only nim has an explicit Gson key.
 */
package id.ukm.asc.ebbq.api.modelcekNim;

import com.google.gson.annotations.SerializedName;

public class cekNimRequest {

    @SerializedName("nim")
    private String nim;
    private String id_login;

    public cekNimRequest(String nim, String id_login) {
        this.nim = nim;
        this.id_login = id_login;
    }

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public String getId_login() {
        return id_login;
    }

    public void setId_login(String id_login) {
        this.id_login = id_login;
    }
}
