// Stand-in for Firebase's Component, with the fields a registrar processor reads and rebuilds.
package registry

class ComponentSpec(
    @JvmField val name: String?,
    @JvmField val providedTypes: Set<Any>,
    @JvmField val dependencies: Set<Any>,
    @JvmField val instantiation: Int,
    @JvmField val type: Int,
    @JvmField val factory: Any?,
    @JvmField val publishedEvents: Set<Class<*>>
)
