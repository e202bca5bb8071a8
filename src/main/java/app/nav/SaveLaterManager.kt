/*
 * Keeps trips saved for later in numbered slots in encrypted shared preferences. saveUnsavedTrip
 * writes slot count+1 and raises the stored counter. loadUnsavedTrips walks slots 1 to count and
 * returns only those whose stored bct matches a stored trail id. deleteUnsavedTrip clears one
 * slot's keys but not the counter, so slot numbers are not reused and cleared slots are skipped on
 * load.
 */
package app.nav

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.welnovel.ImageItem
import app.welnovel.SavedTrip
import app.trip.TripBodyWithImage
import app.ui.AppLog
import app.nav.util.ConstructorHolder
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.galletor.reprime.application.REApplication

class SaveLaterManager(private val context: Context) {
    private companion object : ConstructorHolder<SaveLaterManager, Context>(::SaveLaterManager){}

    /**
     * This stays null if creating the encrypted store fails; the safe calls then make saves do
     * nothing and loads return an empty list.
     */
    private var preferences: SharedPreferences? = null

    init {
        try {
            AppLog.logDebug(
                "RESaveLaterBCTManager", "Initiated Encrypted Pref"
            )
            val masterKey: MasterKey = MasterKey.Builder(context, "_androidx_security_master_key_")
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            preferences = EncryptedSharedPreferences.create(
                context,
                "SaveLater_BCT",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }catch (e:java.lang.Exception){
            e.printStackTrace()
        }
    }

    private val savedCount: Int
        get() {
            // This is 0 both when the store is missing and when nothing has been saved yet.
            val v = preferences?.getInt("SaveLater_BCT_COUNT_ID", 0)
            return if (preferences!=null && v!=null){
                v
            }else{
                0
            }
        }


    fun saveUnsavedTrip(bct: Long, jsonString:String, imagePath:List<ImageItem>) {
        // With two earlier saves, this writes unsavedTrip_3, unsavedTrip_bct_3 and
        // unsavedTrip_images_3 and sets the counter to 3.
        val count = savedCount + 1
        val editor = preferences?.edit()
        editor?.putString("unsavedTrip_$count", jsonString)
        editor?.putInt("SaveLater_BCT_COUNT_ID", count)
        editor?.putLong("unsavedTrip_bct_$count",bct)
        editor?.putString("unsavedTrip_images_$count",Gson().toJson(imagePath))
        // apply updates memory at once and writes to disk in the background.
        editor?.apply()
    }

    fun loadUnsavedTrips(): ArrayList<SavedTrip> {
        val allTrips =  REApplication.getInstance().getConnectivityHelper().storedTrails
        val finalSaved = ArrayList<SavedTrip>()
        val count = savedCount
        if (count >= 1) {
            // The counter only grows, so this loop also visits deleted slots; these read back as
            // "" and are skipped.
            for (i in 1..count) {
                val tripJson = preferences?.getString("unsavedTrip_$i", "")
                val bct = preferences?.getLong("unsavedTrip_bct_$i",0)
                // The image list is passed on as raw JSON text, and as "" if the key is absent.
                val imagePath = preferences?.getString("unsavedTrip_images_$i","")
                if (tripJson != null && tripJson.isNotEmpty()) {
                    val trip = Gson().fromJson(tripJson, TripBodyWithImage::class.java)
                   //Get Trip with _bct
                    val matchingTrip = allTrips.filter { it.id==bct }
                    // Trips without a matching stored trail are left out; the slot number i
                    // becomes the SavedTrip id.
                    if(matchingTrip.isNotEmpty()){
                        finalSaved.add(SavedTrip(i,trip, matchingTrip[0],imagePath))
                    }
                }
                Log.e("getAllUnsavedTrips: ", finalSaved.toString(), )
            }
        }
        return finalSaved
    }

    fun findUnsavedTrip(metaDataId:String):SavedTrip?{
        // The slot number follows a 13-character prefix
        val id = metaDataId.substring(13).toInt()
        // This reloads every slot, and it returns null if the slot was deleted or has no matching
        // trail.
        return loadUnsavedTrips().filter { it.id==id }.firstOrNull()
    }

    fun deleteUnsavedTrip(trip:SavedTrip) {
        // A SavedTrip's id is its slot number, as assigned in loadUnsavedTrips.
        val count = trip.id
        val editor = preferences?.edit()
        editor?.remove("unsavedTrip_$count")
        editor?.remove("unsavedTrip_bct_$count")
        editor?.remove("unsavedTrip_images_$count")
        // The counter is left as it is, so later saves keep taking new slot numbers.
        editor?.apply()
    }
}
