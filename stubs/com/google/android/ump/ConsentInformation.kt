// Stand-in for the User Messaging Platform's ConsentInformation (called members only).
package com.google.android.ump

interface ConsentInformation {
    fun canRequestAds(): Boolean

    fun reset()

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError?)
    }
}
