package com.bosch.softtec.components.nephele

import http.ResponseMessages
import retrofit2.Response

/**
 * Exception to be thrown when a service of Nephele fails.
 * */
class CloudException : RuntimeException {

    // retrofit response
    @Transient private val response: Response<*>?

    /**
     * Constructor
     * @param message detailed message.
     * @param response response object of Retrofit with HTTP related information such
     * as body or HTTP status code.
     * @param cause root cause.
     */
    constructor(message: String?, response: Response<*>? = null, cause: Throwable? = null) : super(message, cause) {
        // Stays null when no Retrofit response exists; being transient, the response is also
        // dropped if this exception is serialized.
        this.response = response
    }

    /**
     * Constructor
     * @param response response object of Retrofit with HTTP related information such
     * as body or HTTP status code.
     * @param cause root cause.
     */
    constructor(response: Response<*>, cause: Throwable? = null)
            : super(ResponseMessages.errorMessage(response), cause) {
        // The message is derived from the response itself, so no separate text is needed.
        this.response = response
    }

    /*
      Returns an error message.
     */
    fun getErrorMessage(): String? = message
}
