/*
 * Lists the place categories a search result can carry, each with a human-readable label that
 * toString returns. An entry is parceled by its constant name alone and rebuilt with valueOf. The
 * wire form therefore depends on the constant names, not on ordinals or labels. The label starts
 * as the constructor's defaultLabel and can only be reassigned from inside the enum.
 */
package nearby.search

import android.os.Parcel
import android.os.Parcelable

enum class PoiCategory(private val defaultLabel: String) : Parcelable {
    GAS_STATION("Gas Station"),
    PARKING("Parking"),
    ACCOUNTING("Accounting"),
    ATM("Atm"),
    AIRPORT("Airport"),
    AMUSEMENT_PARK("Amusement Park"),
    AQUARUIM("Aquarium"),
    ART_GALLERY("Art Gallery"),
    BAKERY("Bakery"),
    BANK("Bank"),
    BAR("Bar"),
    BEAUTY_SALON("Beauty Salon"),
    BICYCLE_STORE("Bicycle Store"),
    BOOK_STORE("Book Store"),
    BOWLING_ALLEY("Bowling Alley"),
    BUS_STATION("Bus Station"),
    CAMPGROUND("Campground"),
    CAFE("Cafe"),
    CLOTHING_STORE("Clothing Store"),
    CAR_DEALER("Car Dealer"),
    CAR_RENTAL("Car Rental"),
    CAR_REPAIR("Car Repair"),
    CAR_WASH("Car Wash"),
    CASINO("Casino"),
    CEMETERY("Cemetery"),
    CHURCH("Church"),
    CITY_HALL("City Hall"),
    CONVENIENCE_STORE("Convenience Store"),
    COURTHOUSE("Court House"),
    DENTIST("Dentist"),
    DEPARTMENT_STORE("Department Store"),
    DOCTOR("Doctor"),
    DRUGSTORE("Drugstore"),
    ELECTRICIAN("Electrician"),
    ELECTRONICS_STORE("Electronics Store"),
    EMBASSY("Embassy"),
    FIRE_STATION("Fire Station"),
    FLORIST("Florist"),
    FUNERAL_HOME("Funeral Home"),
    FURNITURE_STORE("Furniture Store"),
    GYM("Gym"),
    HAIR_CARE("Hair Care"),
    HARDWARE_STORE("Hardware Store"),
    HINDU_TEMPLE("Hindu Temple"),
    HOME_GOODS_STORE("Home Goods Store"),
    HOSPITAL("Hospital"),
    INSURANCE_AGENCY("Insurance Agency"),
    JEWELERY_STORE("Jewelry Store"),
    LAUNDRY("Laundry"),
    LAWYER("Lawyer"),
    LIBRARY("Library"),
    LIGHT_RAIL_STATION("Light Rail Station"),
    LIQUOR_STORE("Liquor Store"),
    LOCAL_GOVERNMENT_OFFICE("Local Government Office"),
    LOCKSMITH("Locksmith"),
    LODGING("Lodging"),
    MOSQUE("Mosque"),
    MEAL_DELIVERY("Meal Delivery"),
    MEAL_TAKEAWAY("Meal Takeaway"),
    MOVIE_RENTAL("Movie Rental"),
    MOVIE_THEATER("Movie Theater"),
    MOVING_COMPANY("Moving Company"),
    MUSEUM("Museum"),
    NIGHT_CLUB("Night Club"),
    PAINTER("Painter"),
    PARK("Park"),
    PET_STORE("Pet Store"),
    PHARMACY("Pharmacy"),
    PHYSIOTHERAPIST("Physiotherapist"),
    PLUMBER("Plumber"),
    POLICE("Police"),
    POST_OFFICE("Post Office"),
    PRIMARY_SCHOOL("Primary School"),
    RESTAURANT("Restaurant"),
    REAL_ESTATE_AGENCY("Real Estate Agency"),
    ROOFING_CONTRACTOR("Roofing Contractor"),
    RV_PARK("Rv Park"),
    SCHOOL("School"),
    SECONDARY_SCHOOL("Secondary School"),
    SHOE_STORE("Shoe Store"),
    SHOPPING_MALL("Shopping Mall"),
    SPA("Spa"),
    STADIUM("Stadium"),
    STORAGE("Storage"),
    STORE("Store"),
    SUBWAY_STATION("Subway Station"),
    SUPERMARKET("Super Market"),
    SYNAGOGUE("Synagogue"),
    TAXI_STAND("Taxi Stand"),
    TOURIST_ATTRACTION("Tourist Attraction"),
    TRAIN_STATION("Train Station"),
    TRANSIT_STATION("Transit Station"),
    TRAVEL_AGENCY("Travel Agency"),
    UNIVERSITY("University"),
    VETERINARY_CARE("Veterinary Care"),
    ZOO("Zoo");

    override fun describeContents(): Int = 0

    /**
     * Returns the current label rather than the constant name, so a set of categories prints as,
     * for example, [Bakery, Cafe] instead of [BAKERY, CAFE].
     */
    override fun toString() = label

    /**
     * Only the name goes into the parcel, so GAS_STATION is written as the string GAS_STATION.
     * That form survives reordering of the entries, but it cannot be read back if the constant is
     * renamed between writing and reading.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<PoiCategory> {
        /**
         * valueOf throws IllegalArgumentException when the string matches no constant, and the !!
         * throws if a null string was read. A parcel whose names are unknown here therefore fails
         * instead of yielding a default.
         */
        override fun createFromParcel(parcel: Parcel): PoiCategory {
            return PoiCategory.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PoiCategory?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Although declared after the companion, the label is still initialised for each entry from
     * defaultLabel; the private setter limits changes to code inside this enum.
     */
    var label = defaultLabel
        private set
}
