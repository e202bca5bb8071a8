/*
 * upload starts a new thread for each call. That thread runs send and posts the outcome to a
 * Handler on the main looper. send builds the multipart form, runs the request synchronously and
 * pulls the URLs out of the JSON reply. An exception from reading a file, from the network, from a
 * failed status or from an unexpected reply shape ends in onImageUploadFailure.
 */
package upload

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.ui.AppUtils
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Uploads a trail's photos (the files at imagePaths, then the bitmaps as JPEG) in one multipart
 * request to appBaseURL + "core/upload/images", off the main thread; the listener hears on the
 * main thread.
 */
class OnImageUploadUtils {

    fun upload(
        imagePaths: List<String>,
        bitmaps: List<Bitmap>?,
        listener: OnImageUploadListener,
        userId: String?,
        uniqueId: String?
    ) {
        // The handler is bound to the main looper whichever thread calls upload, so both listener
        // calls run on the main thread.
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            try {
                val urls = send(imagePaths, bitmaps ?: emptyList(), userId, uniqueId)
                mainHandler.post { listener.onImagesUploaded(urls) }
            } catch (e: Exception) {
                mainHandler.post { listener.onImageUploadFailure(e.message ?: e.toString()) }
            }
        }.start()
    }

    private fun send(imagePaths: List<String>, bitmaps: List<Bitmap>, userId: String?, uniqueId: String?): List<String> {
        val jpeg = "image/jpeg".toMediaType()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        for (path in imagePaths) {
            val file = File(path)
            // Every part uses the field name images, and each file keeps its own name.
            body.addFormDataPart("images", file.name, file.asRequestBody(jpeg))
        }
        bitmaps.forEachIndexed { i, bitmap ->
            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
            // Bitmaps come after the files and are named by index: image_0.jpg, image_1.jpg and so
            // on.
            body.addFormDataPart("images", "image_$i.jpg", bytes.toByteArray().toRequestBody(jpeg))
        }
        val request = Request.Builder()
            .url(AppUtils.getAppConfig().appBaseURL + "core/upload/images")
            .header("userId", userId ?: "NA")
            .header("uniqueId", uniqueId ?: "NA")
            .post(body.build())
            .build()
        // execute blocks this worker thread, and use closes the response even when an exception is
        // thrown.
        OkHttpClient().newCall(request).execute().use { response ->
            val text = response.body?.string()
            if (!response.isSuccessful || text == null) throw IllegalStateException("Upload failed: ${response.code}")
            // The reply must be shaped as data.uriList, an array of strings; any other shape
            // throws and takes the failure path.
            val uris = JsonParser.parseString(text).asJsonObject.getAsJsonObject("data").getAsJsonArray("uriList")
            return uris.map { it.asString }
        }
    }
}
