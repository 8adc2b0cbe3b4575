/*
 * Request body carrying only the login id, sent under the Gson key "id_login" and stored unchanged
 * by the constructor.
 */
package id.ukm.asc.ebbq.api.modelcekPenilaian;

import com.google.gson.annotations.SerializedName;

public class cekPenilaianRequest {

    @SerializedName("id_login")
    private String id_login;

    public cekPenilaianRequest(String id_login) {
        this.id_login = id_login;
    }

    public String getId_login() {
        return id_login;
    }

    public void setId_login(String id_login) {
        this.id_login = id_login;
    }
}
