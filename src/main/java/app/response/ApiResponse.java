package app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Api Response as Json Data in API.
 */
public class ApiResponse {

    @SerializedName("code")
    @Expose
    private String code;

    /**
     * May be null; nothing here requires a payload to be set alongside error.
     */
    @SerializedName("data")
    @Expose
    private DataPayload data;

    /**
     * A primitive, so it reads false until setError(true) is called.
     */
    @SerializedName("error")
    @Expose
    private boolean error;

    /**
     * Typed as Object so any value can be held; callers must check its runtime type before using
     * it.
     */
    @SerializedName("errorMessage")
    @Expose
    private Object errorMessage;

    /**
     * @return ' String '
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code - String
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return DataPayload
     */
    public DataPayload getData() {
        return data;
    }

    /**
     * @param data - DataPayload
     */
    public void setData(DataPayload data) {
        this.data = data;
    }

    /**
     * @return Boolean
     */
    public boolean isError() {
        return error;
    }

    /**
     * @param error - Boolean
     */
    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * @return Object
     */
    public Object getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage - Object
     */
    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }
}
