package app.contacts

/**
 * Class used to model message data.
 */
data class MessageContactDetails(
    val name: String?,
    val number:String?,
    val msgContent: String?,
    val timestamp: Long)
