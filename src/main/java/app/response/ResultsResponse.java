/*
 * Gson model for a reply holding a "results" list of ResultItem and a "status" string; results
 * stays null when the JSON has no such key.
 */
package app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultsResponse {

    @Expose
    @SerializedName("results")
    private List<ResultItem> results = null;
    @Expose
    @SerializedName("status")
    private String status;

    public List<ResultItem> getResults() {
        return results;
    }

    public void setResults(List<ResultItem> results) {
        this.results = results;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
