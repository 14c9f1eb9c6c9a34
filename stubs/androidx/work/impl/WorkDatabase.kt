// Stand-in for WorkManager's Room database (androidx.work is not served): the members BaseViewModel's statement part calls, under their R8 names.
package androidx.work.impl

import sqlite.SqlStatement

abstract class WorkDatabase {
    /** assertNotMainThread */
    abstract fun a()

    /** assertNotSuspendingTransaction */
    abstract fun b()

    /** getOpenHelper */
    abstract fun h(): OpenHelper

    interface OpenHelper {
        /** getWritableDatabase */
        fun w(): Database
    }

    interface Database {
        /** compileStatement */
        fun g(sql: String): SqlStatement
    }
}
