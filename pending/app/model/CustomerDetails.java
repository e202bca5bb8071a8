package app.model;

import java.io.Serializable;
import java.util.List;

import of.JsonName;

public class CustomerDetails implements Serializable {

    @of.JsonExposed
    @JsonName("date_of_birth")
    private String dateOfBirth;
    @of.JsonExposed
    @JsonName("city")
    private String city;
    @of.JsonExposed
    @JsonName("pincode")
    private Object pincode;
    @of.JsonExposed
    @JsonName("gender")
    private Object gender;
    @of.JsonExposed
    @JsonName("address")
    private String address;
    @of.JsonExposed
    @JsonName("state")
    private Object state;
    @of.JsonExposed
    @JsonName("motorcycleowned")
    private List<Object> motorcycleowned = null;
    @of.JsonExposed
    @JsonName("name")
    private String name;
    @of.JsonExposed
    @JsonName("email")
    private String email;
    @of.JsonExposed
    @JsonName("mobile")
    private String mobile;

    public CustomerDetails() {
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getEmail() {
        return email;
    }

    public Object getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public List<Object> getMotorcycleowned() {
        return motorcycleowned;
    }

    public String getName() {
        return name;
    }

    public Object getPincode() {
        return pincode;
    }

    public Object getState() {
        return state;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMotorcycleowned(List<Object> motorcycleowned) {
        this.motorcycleowned = motorcycleowned;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPincode(Object pincode) {
        this.pincode = pincode;
    }

    public void setState(Object state) {
        this.state = state;
    }
}
