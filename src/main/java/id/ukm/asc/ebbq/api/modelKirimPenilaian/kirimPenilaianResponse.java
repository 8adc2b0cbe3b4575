/*
 * Gson fills status and message from the score-sending reply by field name; a key absent from the
 * JSON leaves its field null.
 */
package id.ukm.asc.ebbq.api.modelKirimPenilaian;

//hasil pengiriman nilai dari server

public class kirimPenilaianResponse {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
