// Stand-ins for Firebase's DefaultUserAgentPublisher, LibraryVersion and GlobalLibraryVersionRegistrar.
package useragent

/**
 * Bare data holders: unlike Firebase, no library versions are registered and no user-agent string
 * is built.
 */
class VersionEntry(@JvmField val name: String, @JvmField val version: String)

class VersionRegistry(kind: Int) {
    companion object {
        @JvmField
        @Volatile
        var instance: VersionRegistry? = null
    }
}

class UserAgentPublisher(@JvmField val versions: Set<VersionEntry>, @JvmField val registry: VersionRegistry?)
