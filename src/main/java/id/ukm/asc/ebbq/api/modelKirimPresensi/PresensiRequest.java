/*
 * Request body holding a student id and a login id. Gson's @SerializedName sends them under the
 * keys "id_mhs" and "id_login", whatever the Java field names become.
 */
package id.ukm.asc.ebbq.api.modelKirimPresensi;

import com.google.gson.annotations.SerializedName;

public class PresensiRequest {

    @SerializedName("id_mhs")
    private String id_mhs;
    @SerializedName("id_login")
    private String id_login;

    /**
     * Both values are stored as given, with no null or empty check.
     */
    public PresensiRequest(String id_mhs, String id_login) {
        this.id_mhs = id_mhs;
        this.id_login = id_login;
    }

    public String getId_mhs() {
        return id_mhs;
    }

    public void setId_mhs(String id_mhs) {
        this.id_mhs = id_mhs;
    }

    public String getId_login() {
        return id_login;
    }

    public void setId_login(String id_login) {
        this.id_login = id_login;
    }
}
