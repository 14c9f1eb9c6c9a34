// Stand-in for Firebase Installations' registrar (firebase-installations is not served): its
// component factory (R8 name a) builds no installations instance here.
package com.google.firebase.installations

import com.google.firebase.components.ComponentContainer

object FirebaseInstallationsRegistrar {
    @JvmStatic
    fun a(container: ComponentContainer): Any = Any()
}
