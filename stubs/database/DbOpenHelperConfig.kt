// The same androidx.sqlite SupportSQLiteOpenHelper.Callback stand-in, under the name the open-helper
// factory reads.
package database

typealias DbOpenHelperConfig = db.DbOpenHelperConfig
