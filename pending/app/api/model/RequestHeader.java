package app.api.model;

import json.JsonExposed;
import json.JsonName;

public class RequestHeader {

    @JsonExposed
    @JsonName("appId")
    private String appId;
    @JsonExposed
    @JsonName("code")
    private String code;
    /**
     * The wire key is the all-lowercase "gpslocation"; keep the annotation if this field is
     * renamed.
     */
    @JsonExposed
    @JsonName("gpslocation")
    private String gpslocation;
    @JsonExposed
    @JsonName("guid")
    private String guid;

    public String getAppId() {
        return appId;
    }

    public String getCode() {
        return code;
    }

    public String getGpslocation() {
        return gpslocation;
    }

    public String getGuid() {
        return guid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGpslocation(String gpslocation) {
        this.gpslocation = gpslocation;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
