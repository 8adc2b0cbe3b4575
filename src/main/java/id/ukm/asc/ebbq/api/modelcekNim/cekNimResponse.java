/*
 * Student data returned for a NIM lookup, filled by Gson by field name. Status is a string, not a
 * boolean, and any key absent from the reply stays null.
 */
package id.ukm.asc.ebbq.api.modelcekNim;

//data mahasiswa yang diterima dari server

public class cekNimResponse {

    private String nim;
    private String id_mhs;
    private String nama;
    private String status;
    private String message;

    public String getNim() {
        return nim;
    }

    public String getId_mhs() {
        return id_mhs;
    }

    public String getNama() {
        return nama;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
