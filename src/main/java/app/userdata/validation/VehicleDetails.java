/*
 * Serializable holder for one vehicle's identifiers, model, status, remarks, registration date and
 * colour. Every field is a String, and setters store values exactly as passed. Getters exist only
 * for id, chassis, status, engine, insurance and model.
 */
package app.userdata.validation;

import java.io.Serializable;

public class VehicleDetails implements Serializable {
    private String vehicleId;

    private String chassisNumber;

    private String status;

    private String engineNumber;

    private String insuranceNumber;

    private String modelName;

    private String remarks;

    public String getVehicleId() {
        return vehicleId;
    }

    public String getChassisNumber() {
        return chassisNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public String getInsuranceNumber() {
        return insuranceNumber;
    }

    public String getModelName() {
        return modelName;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setChassisNumber(String chassisNumber) {
        this.chassisNumber = chassisNumber;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    /**
     * The registration date stays a String, so no date parsing or format check happens here.
     */
    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setInsuranceNumber(String insuranceNumber) {
        this.insuranceNumber = insuranceNumber;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    /**
     * Java lets methods refer to fields declared further down, so the setters above can assign
     * this field and colour.
     */
    private String registrationDate;

    private String colour;
}
