/*
 * Request body with only a login id, serialized as "id_login". The field has package access, so
 * code in the same package can set it directly.
 */
package id.ukm.asc.ebbq.api.modelcekPresensi;

import com.google.gson.annotations.SerializedName;

public class cekPresensiRequest {
    @SerializedName("id_login")
    String id_login;

    public cekPresensiRequest(String id_login) {
        this.id_login = id_login;
    }

    public String getId_login() {
        return id_login;
    }

    public void setId_login(String id_login) {
        this.id_login = id_login;
    }
}
