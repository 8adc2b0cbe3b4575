/*
 * Holds the server's assessment reply: a test name, a period, three fixed indicator name/id pairs,
 * a message, a status and a boolean data flag. SessionPrefsIndikator.saveKondisiResponse copies
 * every string field into its own preferences file and never reads data, so that flag lives only
 * in this object. A test with more than three indicators cannot be represented, because the slots
 * are separate fields rather than a list.
 */
package id.ukm.asc.ebbq.api.modelcekPenilaian;

public class cekPenilaianResponse {

    private String nama_tes;
    private String periode;
    /**
     * Each indicator is split into a display name and an id, both strings. saveKondisiResponse
     * stores them under separate keys; for example, indikator1_id goes to PREF_ID_INDIKATOR1 and
     * indikator1_nama to PREF_NAMA_INDIKATOR1.
     */
    private String indikator1_nama;
    private String indikator1_id;
    private String indikator2_nama;
    private String indikator2_id;
    private String indikator3_nama;
    private String indikator3_id;
    private String message;
    private String status;
    /**
     * data is a primitive, so unlike the string fields it cannot be null; its getter takes the isX
     * form, isData.
     */
    private boolean data;

    /**
     * All eleven values are positional, and names and ids alternate for each indicator, so swapped
     * arguments of the same type still compile.
     */
    public cekPenilaianResponse(String nama_tes, String periode, String indikator1_nama, String indikator1_id, String indikator2_nama, String indikator2_id, String indikator3_nama, String indikator3_id, String message, String status, boolean data) {
        this.nama_tes = nama_tes;
        this.periode = periode;
        this.indikator1_nama = indikator1_nama;
        this.indikator1_id = indikator1_id;
        this.indikator2_nama = indikator2_nama;
        this.indikator2_id = indikator2_id;
        this.indikator3_nama = indikator3_nama;
        this.indikator3_id = indikator3_id;
        this.message = message;
        this.status = status;
        this.data = data;
    }

    public String getNama_tes() {
        return nama_tes;
    }

    public void setNama_tes(String nama_tes) {
        this.nama_tes = nama_tes;
    }

    public String getPeriode() {
        return periode;
    }

    public void setPeriode(String periode) {
        this.periode = periode;
    }

    public String getIndikator1_nama() {
        return indikator1_nama;
    }

    public void setIndikator1_nama(String indikator1_nama) {
        this.indikator1_nama = indikator1_nama;
    }

    public String getIndikator1_id() {
        return indikator1_id;
    }

    public void setIndikator1_id(String indikator1_id) {
        this.indikator1_id = indikator1_id;
    }

    public String getIndikator2_nama() {
        return indikator2_nama;
    }

    public void setIndikator2_nama(String indikator2_nama) {
        this.indikator2_nama = indikator2_nama;
    }

    public String getIndikator2_id() {
        return indikator2_id;
    }

    public void setIndikator2_id(String indikator2_id) {
        this.indikator2_id = indikator2_id;
    }

    public String getIndikator3_nama() {
        return indikator3_nama;
    }

    public void setIndikator3_nama(String indikator3_nama) {
        this.indikator3_nama = indikator3_nama;
    }

    public String getIndikator3_id() {
        return indikator3_id;
    }

    public void setIndikator3_id(String indikator3_id) {
        this.indikator3_id = indikator3_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
