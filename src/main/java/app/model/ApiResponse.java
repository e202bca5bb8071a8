/*
 * Holds a server reply that Gson maps from JSON, with a "result" string and a "data" object parsed
 * into CustomerDetails, and it is Serializable so it can be passed around as a single value.
 */
package app.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse implements Serializable {

    @Expose
    @SerializedName("data")
    private CustomerDetails data;
    @Expose
    @SerializedName("result")
    private String result;

    public ApiResponse() {
    }

    public CustomerDetails getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setData(CustomerDetails data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
