package http

import retrofit2.Response

object ResponseMessages {
    /**
     * "HTTP 404 Not found: <body>" from the status, its reason and the error body, if any.
     */
    @JvmStatic
    fun errorMessage(response: Response<*>): String {
        val body = response.errorBody()?.string()?.takeIf { it.isNotBlank() }
        return "HTTP ${response.code()} ${response.message()}".trim() + (body?.let { ": $it" } ?: "")
    }
}
