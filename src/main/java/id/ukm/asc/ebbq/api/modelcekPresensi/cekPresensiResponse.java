/*
 * Whether an attendance session is open, as a status string plus message filled by Gson; absent
 * keys stay null.
 */
package id.ukm.asc.ebbq.api.modelcekPresensi;

//status buka presensi dari server

public class cekPresensiResponse {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
