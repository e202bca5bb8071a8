/*
 * Gson model for an API reply: a status code, a SparePartDetails payload, an error flag and an
 * error message. All fields carry @Expose, so they stay in when Gson is built to exclude
 * non-exposed fields.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("data")
    private SparePartDetails data;
    /**
     * Boxed, so it is null when the key is absent from the JSON, and unboxing it then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("error")
    private Boolean error;
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    public String getCode() {
        return code;
    }

    public SparePartDetails getData() {
        return data;
    }

    public Boolean getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(SparePartDetails data) {
        this.data = data;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
