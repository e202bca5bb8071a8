package app.response;

import app.json.JsonExposed;
import app.json.JsonName;

import java.util.List;

/**
 * Data Payload defined for Api Response.
 */
public class DataPayload {

    @JsonName("message")
    @JsonExposed
    private String message;

    /**
     * Starts as null, not an empty list, so callers of getUriList must handle null until
     * setUriList is called.
     */
    @JsonName("uriList")
    @JsonExposed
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
