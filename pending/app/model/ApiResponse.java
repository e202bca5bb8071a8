package app.model;

import java.io.Serializable;

import of.JsonName;

public class ApiResponse implements Serializable {

    @of.JsonExposed
    @JsonName("data")
    private CustomerDetails data;
    @of.JsonExposed
    @JsonName("result")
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
