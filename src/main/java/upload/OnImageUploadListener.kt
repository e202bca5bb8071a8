package upload

/**
 * Gets the URLs of the uploaded photos, in the order given, or why the upload failed.
 */
interface OnImageUploadListener {
    fun onImagesUploaded(list: List<String>?)

    fun onImageUploadFailure(error: String?)
}
