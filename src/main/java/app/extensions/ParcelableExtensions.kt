package app.extensions

import android.os.Parcelable
import kotlin.reflect.KClass

private fun <T : Parcelable> findCreatorUsingReflection(clazz: Class<T>): Parcelable.Creator<T> {

    val field = clazz.declaredFields.find { it.name == "CREATOR" }
    // Only fields declared on the class itself are searched. If there is no CREATOR, the null cast
    // throws.
    return field?.get(null) as Parcelable.Creator<T>
}

/**
 * Find the CREATOR object of a Parcelable from the KClass. This should work for all
 * classes that implement Parcelable.
 *
 *
 * It is especially useful when writing base `Parcelable` abstract classes so you don't
 * need to write every CREATOR in all the derived classes.
 *
 *
 * This checks includes private fields.
 *
 */
fun <T : Parcelable> KClass<T>.creatorOf(): Parcelable.Creator<T> {
    return findCreatorUsingReflection(this.java)
}
