package app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Data Payload defined for Api Response.
 */
public class DataPayload {

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Starts as null, not an empty list, so callers of getUriList must handle null until
     * setUriList is called.
     */
    @SerializedName("uriList")
    @Expose
    private List<String> uriList = null;

    /**
     * @return - String
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message - String
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return --List<String>
     */
    public List<String> getUriList() {
        return uriList;
    }

    /**
     * @param uriList --List<String>
     */
    public void setUriList(List<String> uriList) {
        this.uriList = uriList;
    }
}
