// Stand-in for Firebase's inject.Provider (R8 name a_2; not served): get.
package n8

interface a_2 {
    fun get(): Any?
}
