package app.api.model;

/** A genuine spare part as the backend describes it for a scanned part number. */
public class SparePartDetails {
    private String partName;
    private String partCode;
    private String price;
    private String dealerName;

    public String getPartName() {
        return partName;
    }

    public String getPartCode() {
        return partCode;
    }

    public String getPrice() {
        return price;
    }

    public String getDealerName() {
        return dealerName;
    }
}
