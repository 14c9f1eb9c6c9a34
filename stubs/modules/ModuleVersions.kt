// Stand-ins for Play services' DynamiteModule version lookups and VersionPolicy (not served): no
// module is installed, so both versions read 0.
package modules

import android.content.Context

interface VersionSource {
    fun getRemoteVersion(context: Context, moduleId: String, forced: Boolean): Int

    fun getLocalVersion(context: Context, moduleId: String): Int
}

interface VersionPolicy {
    fun selectModule(context: Context, moduleId: String, versions: VersionSource): SelectionResult
}

class SelectionResult {
    var localVersion = 0
    var remoteVersion = 0
    var selection = 0
}

object ModuleVersions {
    @JvmStatic
    fun getRemoteVersion(context: Context, moduleId: String, forced: Boolean): Int = 0

    @JvmStatic
    fun getLocalVersion(context: Context, moduleId: String): Int = 0
}
