/*
 * Holds a token string and exposes it read-only through getToken.
 */
package app.trip2

class AuthToken(private val token: String) {
    fun getToken(): String {
        return token
    }
}
