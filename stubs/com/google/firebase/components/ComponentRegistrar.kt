// Stand-in for Firebase's ComponentRegistrar (firebase-components is not served).
package com.google.firebase.components

interface ComponentRegistrar {
    val components: List<Any>
}
