// Stand-in for Firebase Authentication's FirebaseAuth, not served here: plain; one instance, no
// accounts.
package com.google.firebase.auth

class FirebaseAuth private constructor() {
    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
