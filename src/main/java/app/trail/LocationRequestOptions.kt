/*
 * Location request settings that outside code can read but only the nested Builder fills in.
 * Builder starts from defaults, its setters overwrite a field and return the same Builder for
 * chaining, and build copies every field into a new instance through the private constructor.
 */
package app.trail

import kotlin.properties.Delegates

class LocationRequestOptions private constructor() {

    /**
     * A notNull property throws IllegalStateException if read before assignment; build assigns all
     * six, so instances it returns can be read without throwing.
     */
    var interval: Long by Delegates.notNull()
        private set
    var fastestInterval: Long by Delegates.notNull()
        private set
    var smallestDisplacement: Float by Delegates.notNull()
        private set
    var maxWaitTime: Long by Delegates.notNull()
        private set
    var waitForAccurateLocation: Boolean by Delegates.notNull()
        private set
    var priority: Int by Delegates.notNull()

    companion object

    class Builder {
        /**
         * LocationRequest takes these as milliseconds, so 3600000 is one hour and 600000 below is
         * ten minutes.
         */
        private var interval: Long = 3600000
        private var fastestInterval: Long = 600000
        private var smallestDisplacement: Float = 0.0f
        private var maxWaitTime: Long = 3600000
        private var waitForAccurateLocation: Boolean = true
        private var priority: Int = 102

        fun setFastestInterval(fastestInterval: Long): Builder {
            this.fastestInterval = fastestInterval
            return this
        }

        fun setInterval(interval: Long): Builder {
            this.interval = interval
            return this
        }

        fun setPriority(priority: Int): Builder {
            this.priority = priority
            return this
        }

        fun setSmallestDisplacement(smallestDisplacement: Float): Builder {
            this.smallestDisplacement = smallestDisplacement
            return this
        }

        /**
         * Each call makes a new instance, so later setter calls do not change options already
         * built.
         */
        fun build(): LocationRequestOptions {
            val options = LocationRequestOptions()
            options.interval = interval
            options.fastestInterval = fastestInterval
            options.smallestDisplacement = smallestDisplacement
            options.maxWaitTime = maxWaitTime
            options.waitForAccurateLocation = waitForAccurateLocation
            options.priority = priority
            return options
        }
    }
}
