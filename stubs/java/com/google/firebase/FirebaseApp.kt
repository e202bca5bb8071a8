// Stand-in for Firebase's FirebaseApp (firebase-common), not served here: plain; initializeApp
// hands back the one default app and connects to nothing.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {
    companion object {
        private val defaultApp = FirebaseApp()

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = defaultApp
    }
}
