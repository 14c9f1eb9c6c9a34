// Stand-in for Firebase's ComponentContainer (firebase-components is not served).
package components

interface ComponentContainer {
    fun <T> setOf(type: Class<T>): Set<T>
}
