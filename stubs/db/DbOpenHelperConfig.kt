// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper.Callback (androidx.sqlite is not in this build).
package db

open class DbOpenHelperConfig(@JvmField val version: Int)
