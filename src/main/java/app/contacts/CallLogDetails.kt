package app.contacts

/**
 * Class used to model call log data.
 */
data class CallLogDetails(val name: String,val phNo: String)
