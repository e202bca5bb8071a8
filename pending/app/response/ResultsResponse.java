package app.response;

import app.json.JsonExposed;
import app.json.JsonName;

import java.util.List;

public class ResultsResponse {

    /**
     * Starts as null, so getResults returns null rather than an empty list until setResults is
     * called.
     */
    @JsonExposed
    @JsonName("results")
    private List<ResultItem> results = null;
    @JsonExposed
    @JsonName("status")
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
