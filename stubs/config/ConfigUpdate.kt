// Stand-ins for Firebase Remote Config's ConfigUpdate and ConfigContainer (firebase-config is not
// served).
package config

class ConfigUpdate(@JvmField val updatedKeys: Set<String> = emptySet())

class ConfigState
