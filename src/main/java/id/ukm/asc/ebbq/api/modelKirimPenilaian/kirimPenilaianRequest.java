/*
 * Holds one scoring submission that Gson serializes as the body of the kirimPenilaian request. It
 * carries an id_mhs, an id_admin and three indicator entries, each an id paired with a value, and
 * every field is a String. The constructor fills every field at once. The getters and setters read
 * or replace single fields before the object is handed to kirimPenilaianApi.
 */
package id.ukm.asc.ebbq.api.modelKirimPenilaian;

import com.google.gson.annotations.SerializedName;

public class kirimPenilaianRequest {
    /**
     * Each SerializedName fixes the JSON key, so renaming a Java field leaves the wire format
     * unchanged. Every key here spells the same as its field.
     */
    @SerializedName("id_mhs")
    private String id_mhs;
    @SerializedName("id_admin")
    private String id_admin;
    /**
     * The numeric suffix ties an id to its value: indicator1_id goes with indicator1_val, and so
     * on up to 3. Values are strings, so Gson sends them as quoted JSON strings even when they
     * hold numbers.
     */
    @SerializedName("indikator1_id")
    private String indikator1_id;
    @SerializedName("indikator1_val")
    private String indikator1_val;
    @SerializedName("indikator2_id")
    private String indikator2_id;
    @SerializedName("indikator2_val")
    private String indikator2_val;
    @SerializedName("indikator3_id")
    private String indikator3_id;
    @SerializedName("indikator3_val")
    private String indikator3_val;

    /**
     * The parameters take all three indicator ids first and then all three values, unlike the
     * interleaved order of the fields. For example, (m, a, "1", "2", "3", "90", "80", "70") pairs
     * indicator1_id "1" with indicator1_val "90". Every parameter is a String, so swapping
     * arguments still compiles but mismatches the pairs.
     */
    public kirimPenilaianRequest(String id_mhs, String id_admin, String indikator1_id, String indikator2_id, String indikator3_id, String indikator1_val, String indikator2_val, String indikator3_val) {
        this.id_mhs = id_mhs;
        this.id_admin = id_admin;
        this.indikator1_id = indikator1_id;
        this.indikator1_val = indikator1_val;
        this.indikator2_id = indikator2_id;
        this.indikator2_val = indikator2_val;
        this.indikator3_id = indikator3_id;
        this.indikator3_val = indikator3_val;
    }

    public String getId_mhs() {
        return id_mhs;
    }

    public void setId_mhs(String id_mhs) {
        this.id_mhs = id_mhs;
    }

    public String getId_admin() {
        return id_admin;
    }

    public void setId_admin(String id_admin) {
        this.id_admin = id_admin;
    }

    public String getIndikator1_id() {
        return indikator1_id;
    }

    public void setIndikator1_id(String indikator1_id) {
        this.indikator1_id = indikator1_id;
    }

    public String getIndikator1_val() {
        return indikator1_val;
    }

    public void setIndikator1_val(String indikator1_val) {
        this.indikator1_val = indikator1_val;
    }

    public String getIndikator2_id() {
        return indikator2_id;
    }

    public void setIndikator2_id(String indikator2_id) {
        this.indikator2_id = indikator2_id;
    }

    public String getIndikator2_val() {
        return indikator2_val;
    }

    public void setIndikator2_val(String indikator2_val) {
        this.indikator2_val = indikator2_val;
    }

    public String getIndikator3_id() {
        return indikator3_id;
    }

    public void setIndikator3_id(String indikator3_id) {
        this.indikator3_id = indikator3_id;
    }

    public String getIndikator3_val() {
        return indikator3_val;
    }

    public void setIndikator3_val(String indikator3_val) {
        this.indikator3_val = indikator3_val;
    }
}
