// Stand-in for androidx.sqlite's SupportSQLiteStatement (not in this build): a compiled statement.
package sqlite

interface SqlStatement
