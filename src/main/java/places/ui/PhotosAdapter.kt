/*
 * Shows Google Places photos for a list of PhotoMetadata, fetching each image asynchronously
 * through PlacesSearchClient when its row is bound. Each bind first shows a placeholder and tags
 * the ImageView with the metadata it expects. The success callback draws the result only if that
 * tag is still the same object. Successful responses are scaled to a fixed 250 by 250 bitmap, and
 * failures are logged as warnings while the placeholder stays.
 */
package places.ui

import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.PhotoMetadata
import com.google.android.libraries.places.api.net.FetchPhotoResponse
import com.rena.galletor.reprime.R

import app.databinding.ItemPhotoBinding
import places.search.PlacesSearchClient

class PhotosAdapter(
    private val placesEngine: PlacesSearchClient,
     photosMetaData: List<PhotoMetadata>
) :
    RecyclerView.Adapter<PhotosAdapter.PhotoViewHolder>() {

    /**
     * This class represents a [BindingViewHolder] for the RecyclerView. This class provides
     * convenient access to the [ItemPhotoBinding] for the RecyclerView.
     */
    class PhotoViewHolder(binding: ItemPhotoBinding) :
        BindingViewHolder<ItemPhotoBinding>(binding)

    private val photoMetadata: List<PhotoMetadata> = photosMetaData
    companion object {
        private const val TARGET_WIDTH = 250
        private const val TARGET_HEIGHT = 250
        private val TAG = PhotosAdapter::class.java.simpleName

        private fun loadScaledBitmap(binding: ItemPhotoBinding, response: FetchPhotoResponse) {
            // Scales with filtering to the fixed target size regardless of the source aspect
            // ratio, so non-square photos are stretched to a square.
            val bitmap = Bitmap.createScaledBitmap(
                response.bitmap,
                TARGET_WIDTH,
                TARGET_HEIGHT,
                true
            )
            binding.photo.setImageBitmap(bitmap)
        }

        private fun logError(exception: Exception) {
            Log.w(TAG, exception.toString())
        }
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val binding = holder.binding
        val metadata = photoMetadata[position]
        // The placeholder resets a recycled holder, so the previous row's photo is not shown while
        // the new fetch is pending.
        binding.photo.setImageResource(R.drawable.ph_picture)
        binding.photo.tag = metadata
        // The identity check drops late responses. If a holder bound to item 0 is rebound to item
        // 7 before item 0's fetch returns, the tag now holds item 7's metadata, so item 0's bitmap
        // is discarded.
        val onSuccess = OnSuccessListener<FetchPhotoResponse> { response ->
            if (binding.photo.tag === metadata) loadScaledBitmap(binding, response)
        }
        val onFailure = OnFailureListener { exception -> logError(exception) }
        placesEngine.fetchPhoto(metadata, onSuccess, onFailure)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = ItemPhotoBinding.inflate(LayoutInflater.from(parent.context))
        return PhotoViewHolder(binding)
    }

    override fun getItemCount() = photoMetadata.size
}
