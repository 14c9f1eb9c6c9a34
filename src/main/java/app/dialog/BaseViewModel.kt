/*
 * Configures a small set of shared fields in one of two ways: a context-and-view form that casts
 * the context to BaseActivity and runs setup, or a WorkDatabase form where execute holds an
 * AtomicBoolean in-use flag and statement holds a LazyRef whose value is a shared SqlStatement.
 * acquire and release work only after the WorkDatabase form, which supplies those types. acquire
 * hands out the shared statement while the flag is clear and otherwise builds a fresh one through
 * createStatement. release clears the flag only when given the shared instance. The companion
 * helpers compare sets and throttle clicks through one shared timestamp, and the open methods are
 * overridable hooks with empty defaults.
 */
package app.dialog

import android.content.Context
import androidx.work.impl.WorkDatabase
import lazyref.LazyRef
import lazyref.LazyRefs
import sqlite.SqlStatement
import tasks.PendingAction
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseViewModel {

    constructor()

    /**
     * If the context is not a BaseActivity, the cast throws before the assignment, the exception
     * is printed, setup is skipped, and statement stays null, so getActivity throws later.
     */
    constructor(context: Context, mView: Any) {
        this.context = context
        this.execute = mView
        try {
            statement = context as BaseActivity<*, *>
            setup()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * acquire and release cast execute to AtomicBoolean and statement to LazyRef, so only this
     * constructor prepares them.
     */
    constructor(workDatabase: WorkDatabase) {
        this.database = workDatabase
        this.execute = AtomicBoolean(false)
        this.statement = LazyRefs.of(PendingAction(this, 14))
    }

    companion object {

        @JvmStatic
        fun setsEqual(thisSet: Set<*>, other: Any?): Boolean {
            if (thisSet === other) {
                return true
            }
            if (other is Set<*>) {
                try {
                    return thisSet.size == other.size && thisSet.containsAll(other)
                } catch (ignored: NullPointerException) {
                    return false
                } catch (ignored: ClassCastException) {
                    return false
                }
            }
            return false
        }

        @JvmStatic
        fun allowClick(): Boolean {
            val currentTimeMillis = System.currentTimeMillis()
            return if (currentTimeMillis - com.facebook.applinks.LastClick.time < 500) {
                false
            } else {
                com.facebook.applinks.LastClick.time = currentTimeMillis
                true
            }
        }

        @JvmStatic
        fun allowAfter(ms: Long): Boolean {
            val currentTimeMillis = System.currentTimeMillis()
            return if (currentTimeMillis - com.facebook.applinks.LastClick.time < ms) {
                false
            } else {
                com.facebook.applinks.LastClick.time = currentTimeMillis
                true
            }
        }
    }

    var statement: Any? = null
    lateinit var context: Context
    var database: WorkDatabase? = null
    var execute: Any? = null

    val host: Any? get() = execute
    val navigator: Any? get() = execute
    val executed: Any? get() = execute
    val mView: Any? get() = execute
    val view: Any? get() = execute
    val activityHost: BaseActivity<*, *> get() = getActivity()
    @get:JvmName("activityValue")
    val activity: BaseActivity<*, *> get() = getActivity()

    /**
     * Throws UninitializedPropertyAccessException when statement is null; in the WorkDatabase form
     * statement is a LazyRef, so the cast throws ClassCastException instead.
     */
    fun getActivity(): BaseActivity<*, *> = statement as BaseActivity<*, *>?
        ?: throw UninitializedPropertyAccessException("lateinit property mActivity has not been initialized")

    // The shared statement is handed out once; other callers get a new one until it is released.
    fun acquire(): SqlStatement {
        (database as WorkDatabase).a()
        // compareAndSet lets only one caller at a time, across threads, claim the shared
        // statement; statements built by createStatement are not tracked.
        return if ((execute as AtomicBoolean).compareAndSet(false, true)) {
            (statement as LazyRef<*>).value as SqlStatement
        } else {
            createStatement()
        }
    }

    fun release(statement: SqlStatement) {
        // The identity check means releasing a statement from createStatement leaves the flag set.
        if (statement === ((this.statement as LazyRef<*>).value as SqlStatement)) {
            (execute as AtomicBoolean).set(false)
        }
    }

    // Fills the array with one value per entry, growing it when too small and marking the end with null.
    fun fillArray(offset: Int, obj: Array<Any?>): Array<Any?> {
        // Example: count 3 with an array of size 2 gives a new size-3 array and no null marker;
        // size 5 fills indices 0 to 2, nulls index 3 and leaves index 4 untouched.
        val count = getCount()
        var array = obj
        if (array.size < count) {
            // Building from the component type keeps the runtime element type of the caller's
            // array.
            array = (java.lang.reflect.Array.newInstance(array.javaClass.componentType, count) as Array<Any?>)
        }
        for (i in 0 until count) {
            array[i] = getEntry(i, offset)
        }
        if (array.size > count) {
            array[count] = null
        }
        return array
    }

    /**
     * Subclasses that call acquire override getSql to give the SQL text compiled here.
     */
    open fun createStatement(): SqlStatement {
        val sql: String = getSql()
        val workDatabase = (database as WorkDatabase)
        workDatabase.a()
        workDatabase.b()
        return workDatabase.h().w().g(sql)
    }

    open fun getSql(): String = ""

    open fun getColumnMap(): Map<Any?, Any?> = emptyMap()

    open fun getCount(): Int = 0

    open fun indexOf(key: Any?): Int = -1

    open fun lastIndexOf(value: Any?): Int = -1

    open fun setValue(key: Any?, value: Any?) {}

    open fun removeAt(index: Int) {}

    open fun getEntry(index: Int, offset: Int): Any? = null

    /**
     * Runs only from the context constructor, and only after the activity cast succeeds.
     */
    abstract fun setup()

    open fun reset() {}

    open fun replaceValue(index: Int, newValue: Any?): Any? = null
}
