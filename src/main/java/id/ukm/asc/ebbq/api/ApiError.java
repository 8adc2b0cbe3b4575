/*
 * Holds the message and developer message from a non-2xx JSON body. fromResponseBody parses that
 * body with Gson; if reading fails, it builds one from the IOException instead.
 */
package id.ukm.asc.ebbq.api;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

//pesan error (JSON) yang diterima dari server untuk respon selain 2xx

public class ApiError {

    private String message;
    private String developerMessage;

    public ApiError(String message, String developerMessage) {
        this.message = message;
        this.developerMessage = developerMessage;
    }

    public static ApiError fromResponseBody(ResponseBody errorBody) {
        try {
            // Reading the body consumes it. An empty body makes Gson return null rather than an
            // ApiError.
            return new Gson().fromJson(errorBody.string(), ApiError.class);
        } catch (IOException e) {
            e.printStackTrace();
            // The message shown to the user then is the exception's message, which may be null.
            return new ApiError(e.getMessage(), e.toString());
        }
    }

    public String getMessage() {
        return message;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }
}
