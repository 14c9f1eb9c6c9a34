// Stand-in for a library name-resolver callback (R8 interface).
package lookup

interface NameResolver {
    fun resolveName(name: String, by: String): String?
}
