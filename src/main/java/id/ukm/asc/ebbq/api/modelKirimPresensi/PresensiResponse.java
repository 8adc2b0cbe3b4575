/*
 * Gson fills status and message from the attendance reply. Presensi treats only the string "true"
 * as success; a missing key is null.
 */
package id.ukm.asc.ebbq.api.modelKirimPresensi;

//hasil pengiriman presensi dari server

public class PresensiResponse {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
