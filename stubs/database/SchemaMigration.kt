// Stand-in for Room's Migration under its R8 name (its start and end versions); Room is not served.
package database

abstract class SchemaMigration(@JvmField val startVersion: Int, @JvmField val endVersion: Int)
