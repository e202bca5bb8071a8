/*
 * Serializable holder for a document's name, number, id, type and status, plus its linked
 * VehicleDetails. It has plain accessors that store and return values as given, with no validation
 * or null checks.
 */
package app.userdata.validation;

import java.io.Serializable;

public class DocumentDetails implements Serializable {

    public String getDocumentName() {
        return documentName;
    }

    private String documentName;


    private String documentStatus;

    public String getDocumentNumber() {
        return documentNumber;
    }

    private String documentNumber;

    public VehicleDetails getVehicle() {
        return vehicle;
    }

    /**
     * Java serialization of this object also writes this nested object; that works because
     * VehicleDetails implements Serializable too.
     */
    private VehicleDetails vehicle;

    private String documentType;

    private String documentId;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;

    }

    /**
     * The number is stored exactly as passed, with no trimming or format check.
     */
    public void setDocumentNumber(String number) {
        this.documentNumber = number;
    }

    public void setVehicle(VehicleDetails vehicle) {
        this.vehicle = vehicle;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentStatus(String documentStatus) {
        this.documentStatus = documentStatus;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }
}
