/*
 * Carries the server's login reply as plain strings. SessionPrefs.saveResponse copies every field
 * except message into shared preferences, so this object is the only place the message is kept.
 */
package id.ukm.asc.ebbq.api.modelLogin;

//data login yang diterima dari server

public class LoginResponse {

    private String id;
    private String nama;
    private String nim;
    private String pangkat;
    /**
     * message is read only from this object; saveResponse does not persist it, so it is gone once
     * the response is dropped.
     */
    private String message;
    /**
     * SessionPrefs later tests the stored copy of status for non-emptiness to decide whether a
     * session exists.
     */
    private String status;
    /**
     * isPenguji and isPetugas are strings, not booleans, so callers compare text values; no
     * parsing happens here.
     */
    private String isPenguji;
    private String isPetugas;

    public LoginResponse(String id, String nama, String nim, String pangkat, String message, String status, String isPenguji, String isPetugas) {
        this.id = id;
        this.nama = nama;
        this.nim = nim;
        this.pangkat = pangkat;
        this.message = message;
        this.status = status;
        this.isPenguji = isPenguji;
        this.isPetugas = isPetugas;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public String getPangkat() {
        return pangkat;
    }

    public void setPangkat(String pangkat) {
        this.pangkat = pangkat;
    }

    public String getIsPenguji() {
        return isPenguji;
    }

    public void setIsPenguji(String isPenguji) {
        this.isPenguji = isPenguji;
    }

    public String getIsPetugas() {
        return isPetugas;
    }

    public void setIsPetugas(String isPetugas) {
        this.isPetugas = isPetugas;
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
}
