/*
 * Gson model for a request header holding four strings: app id, code, GPS location and guid. Each
 * field is mapped to its JSON key by @SerializedName and marked @Expose.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestHeader {

    @Expose
    @SerializedName("appId")
    private String appId;
    @Expose
    @SerializedName("code")
    private String code;
    /**
     * The location travels as one string under the all-lowercase key "gpslocation".
     */
    @Expose
    @SerializedName("gpslocation")
    private String gpslocation;
    @Expose
    @SerializedName("guid")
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
