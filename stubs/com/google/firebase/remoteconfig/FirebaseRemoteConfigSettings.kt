// Stand-in for Firebase Remote Config's settings (the minimum fetch interval).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var seconds = 43200L

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder {
            this.seconds = seconds
            return this
        }

        fun build() = FirebaseRemoteConfigSettings(seconds)
    }
}
