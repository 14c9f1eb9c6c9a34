// Stand-ins for RTSP session internals under their R8 names (package-private in ExoPlayer 2.19.1):
// the session parameters (ConfigParams), their wrapper (SessionUtil) and the header multimap
// (HeaderMultimap) a callback may hold as its target.
package config

class ConfigParams

object SessionUtil {
    @JvmStatic
    fun wrap(config: ConfigParams): Any = config
}

object HeaderMultimap {
    @JvmStatic
    fun create(): Any = LinkedHashMap<String, MutableList<String>>()
}
