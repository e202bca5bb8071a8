/*
 * Gson fills both fields from the "place_id" and "formatted_address" keys; there are no setters,
 * so a key missing from the JSON leaves its getter returning null.
 */
package app.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reverse-geocode result: the place and its formatted address.
 */
public class ResultItem {
    @Expose
    @SerializedName("place_id")
    private String placeId;

    @Expose
    @SerializedName("formatted_address")
    private String formattedAddress;

    public String getPlaceId() {
        return placeId;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }
}
