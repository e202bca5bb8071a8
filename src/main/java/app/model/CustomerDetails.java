/*
 * Holds a customer's profile as Gson maps it from JSON, with @SerializedName linking each field to
 * its key, such as "date_of_birth" to dateOfBirth. Values are stored as received, with no parsing
 * or checks.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerDetails implements Serializable {

    @Expose
    @SerializedName("date_of_birth")
    private String dateOfBirth;
    @Expose
    @SerializedName("city")
    private String city;
    /**
     * pincode, gender and state are declared as Object, so Gson fills each with whatever JSON type
     * arrives: a String, a Double for numbers, a map for objects, or null. Callers have to check
     * the type before using them.
     */
    @Expose
    @SerializedName("pincode")
    private Object pincode;
    @Expose
    @SerializedName("gender")
    private Object gender;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("state")
    private Object state;
    @Expose
    @SerializedName("motorcycleowned")
    private List<Object> motorcycleowned = null;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("mobile")
    private String mobile;

    /**
     * A no-argument constructor lets Gson create the object and then set the fields directly from
     * the JSON.
     */
    public CustomerDetails() {
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    /**
     * The date arrives as a raw string in whatever format the server sends, and it is never parsed
     * here.
     */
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
