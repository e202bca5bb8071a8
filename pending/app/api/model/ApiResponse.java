package app.api.model;

import json.JsonExposed;
import json.JsonName;

public class ApiResponse {

    @JsonExposed
    @JsonName("code")
    private String code;
    @JsonExposed
    @JsonName("data")
    private SparePartDetails data;
    /**
     * Boxed Boolean: this is null when the key is absent, so unboxing it in a condition throws.
     */
    @JsonExposed
    @JsonName("error")
    private Boolean error;
    @JsonExposed
    @JsonName("errorMessage")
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
