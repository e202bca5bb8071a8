// Stand-in for the Firebase Realtime Database's FirebaseDatabase, not served here: one instance that
// keeps its persistence setting; nothing in the app reads or writes database paths.
package com.google.firebase.database

class FirebaseDatabase private constructor() {
    private var persistenceEnabled = true

    fun setPersistenceEnabled(enabled: Boolean) {
        persistenceEnabled = enabled
    }

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
