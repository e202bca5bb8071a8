/*
 * Converts between PoiCategory values and lowercase snake-case strings in both directions, using a
 * fixed name table first and falling back to the enum constant names. Both public methods consult
 * the same table, built once per instance when the field is initialised, and neither method
 * changes it afterwards. Lookups from string may yield null, while lookups to string always yield
 * text.
 */
package app.poi

import nearby.search.BidirectionalMap
import nearby.search.PoiCategory

class PoiCategoryMapper {

	/**
	 * Each entry pairs one category with its exact wire name, and categoryFromString reads the
	 * same pairs through reverse, so one table serves both directions. An entry's text need not
	 * match the lowercased constant name: AQUARUIM is stored as "aquarium", so the fallbacks alone
	 * would not round-trip it.
	 */
	private val categoryNames = BidirectionalMap<PoiCategory, String>(128).apply {
		put(PoiCategory.ACCOUNTING, "accounting")
		put(PoiCategory.AIRPORT, "airport")
		put(PoiCategory.AMUSEMENT_PARK, "amusement_park")
		put(PoiCategory.AQUARUIM, "aquarium")
		put(PoiCategory.ART_GALLERY, "art_gallery")
		put(PoiCategory.ATM, "atm")
		put(PoiCategory.BAKERY, "bakery")
		put(PoiCategory.BANK, "bank")
		put(PoiCategory.BAR, "bar")
		put(PoiCategory.BEAUTY_SALON, "beauty_salon")
		put(PoiCategory.BICYCLE_STORE, "bicycle_store")
		put(PoiCategory.BOOK_STORE, "book_store")
		put(PoiCategory.BOWLING_ALLEY, "bowling_alley")
		put(PoiCategory.BUS_STATION, "bus_station")
		put(PoiCategory.CAMPGROUND, "campground")
		put(PoiCategory.CEMETERY, "cemetery")
		put(PoiCategory.CHURCH, "church")
		put(PoiCategory.CITY_HALL, "city_hall")
		put(PoiCategory.CAFE, "cafe")
		put(PoiCategory.CAR_DEALER, "car_dealer")
		put(PoiCategory.CAR_RENTAL, "car_rental")
		put(PoiCategory.CAR_REPAIR, "car_repair")
		put(PoiCategory.CAR_WASH, "car_wash")
		put(PoiCategory.CASINO, "casino")
		put(PoiCategory.CLOTHING_STORE, "clothing_store")
		put(PoiCategory.CONVENIENCE_STORE, "convenience_store")
		put(PoiCategory.COURTHOUSE, "courthouse")
		put(PoiCategory.DENTIST, "dentist")
		put(PoiCategory.DEPARTMENT_STORE, "department_store")
		put(PoiCategory.DOCTOR, "doctor")
		put(PoiCategory.DRUGSTORE, "drugstore")
		put(PoiCategory.ELECTRICIAN, "electrician")
		put(PoiCategory.ELECTRONICS_STORE, "electronics_store")
		put(PoiCategory.EMBASSY, "embassy")
		put(PoiCategory.FIRE_STATION, "fire_station")
		put(PoiCategory.FLORIST, "florist")
		put(PoiCategory.FUNERAL_HOME, "funeral_home")
		put(PoiCategory.FURNITURE_STORE, "furniture_store")
		put(PoiCategory.GAS_STATION, "gas_station")
		put(PoiCategory.GYM, "gym")
		put(PoiCategory.HAIR_CARE, "hair_care")
		put(PoiCategory.HARDWARE_STORE, "hardware_store")
		put(PoiCategory.HINDU_TEMPLE, "hindu_temple")
		put(PoiCategory.HOME_GOODS_STORE, "home_goods_store")
		put(PoiCategory.HOSPITAL, "hospital")
		put(PoiCategory.INSURANCE_AGENCY, "insurance_agency")
		put(PoiCategory.JEWELERY_STORE, "jewelery_store")
		put(PoiCategory.LAUNDRY, "laundry")
		put(PoiCategory.LAWYER, "lawyer")
		put(PoiCategory.LIBRARY, "library")
		put(PoiCategory.LIGHT_RAIL_STATION, "light_rail_station")
		put(PoiCategory.LIQUOR_STORE, "liquor_store")
		put(PoiCategory.LOCAL_GOVERNMENT_OFFICE, "local_government_office")
		put(PoiCategory.LOCKSMITH, "locksmith")
		put(PoiCategory.LODGING, "lodging")
		put(PoiCategory.MOSQUE, "mosque")
		put(PoiCategory.MEAL_DELIVERY, "meal_delivery")
		put(PoiCategory.MEAL_TAKEAWAY, "meal_takeaway")
		put(PoiCategory.MOVIE_RENTAL, "movie_rental")
		put(PoiCategory.MOVIE_THEATER, "movie_theater")
		put(PoiCategory.MOVING_COMPANY, "moving_company")
		put(PoiCategory.MUSEUM, "museum")
		put(PoiCategory.NIGHT_CLUB, "night_club")
		put(PoiCategory.PAINTER, "painter")
		put(PoiCategory.PARK, "park")
		put(PoiCategory.PARKING, "parking")
		put(PoiCategory.PET_STORE, "pet_store")
		put(PoiCategory.PHARMACY, "pharmacy")
		put(PoiCategory.PHYSIOTHERAPIST, "physiotherapist")
		put(PoiCategory.PLUMBER, "plumber")
		put(PoiCategory.POLICE, "police")
		put(PoiCategory.POST_OFFICE, "post_office")
		put(PoiCategory.PRIMARY_SCHOOL, "primary_school")
		put(PoiCategory.RESTAURANT, "restaurant")
		put(PoiCategory.REAL_ESTATE_AGENCY, "real_estate_agency")
		put(PoiCategory.ROOFING_CONTRACTOR, "roofing_contractor")
		put(PoiCategory.RV_PARK, "rv_park")
		put(PoiCategory.SCHOOL, "school")
		put(PoiCategory.SECONDARY_SCHOOL, "secondary_school")
		put(PoiCategory.SHOE_STORE, "shoe_store")
		put(PoiCategory.SHOPPING_MALL, "shopping_mall")
		put(PoiCategory.SPA, "spa")
		put(PoiCategory.STADIUM, "stadium")
		put(PoiCategory.STORAGE, "storage")
		put(PoiCategory.STORE, "store")
		put(PoiCategory.SUBWAY_STATION, "subway_station")
		put(PoiCategory.SUPERMARKET, "supermarket")
		put(PoiCategory.SYNAGOGUE, "synagogue")
		put(PoiCategory.TAXI_STAND, "taxi_stand")
		put(PoiCategory.TOURIST_ATTRACTION, "tourist_attraction")
		put(PoiCategory.TRAIN_STATION, "train_station")
		put(PoiCategory.TRANSIT_STATION, "transit_station")
		put(PoiCategory.TRAVEL_AGENCY, "travel_agency")
		put(PoiCategory.UNIVERSITY, "university")
		put(PoiCategory.VETERINARY_CARE, "veterinary_care")
		put(PoiCategory.ZOO, "zoo")
	}

	/**
	 * Used only after a table miss; it returns null instead of throwing, so callers see an unknown
	 * string as a missing category.
	 */
	private fun parseCategory(poiCategoryString: String): PoiCategory? {
		val constantName = poiCategoryString.uppercase()
		return try {
			// valueOf needs an exact constant name, so "Cafe" becomes "CAFE" and matches, while
			// "cafe " with a trailing space or "coffee" throws and falls to null.
			PoiCategory.valueOf(constantName)
		} catch (e: IllegalArgumentException) {
			null
		}
	}

	/**
	 * Lowercases whatever toString returns for the constant; when that is the name, CAR_WASH gives
	 * "car_wash".
	 */
	private fun lowerCaseName(poiCategory: PoiCategory): String {
		return poiCategory.toString().lowercase()
	}

	/**
	 * The table is tried first so strings mapped to a differently spelled constant, such as
	 * "aquarium", still resolve; any other string goes through parseCategory.
	 */
	fun categoryFromString(value: String): PoiCategory? {
		return categoryNames.reverse[value] ?: parseCategory(value)
	}

	/**
	 * Never returns null: a category missing from the table still gets a name from lowerCaseName,
	 * so every constant has some string form.
	 */
	fun categoryToString(value: PoiCategory): String {
		return categoryNames[value] ?: lowerCaseName(value)
	}
}
