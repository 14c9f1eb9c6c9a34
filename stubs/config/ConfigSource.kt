// Stand-in for an R8-named config source a shared callback may forward to (firebase-config is not
// served).
package config

interface ConfigSource
