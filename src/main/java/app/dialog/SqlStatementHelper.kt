package app.dialog

import android.content.Context
import androidx.work.impl.WorkDatabase
import app.host.HostActivity
import lazyref.LazyRef
import lazyref.LazyRefs
import sqlite.SqlStatement
import tasks.PendingAction
import java.util.concurrent.atomic.AtomicBoolean

abstract class SqlStatementHelper {

    constructor()

    /**
     * If the cast fails, setup is skipped, statement stays null and getActivity throws later.
     */
    constructor(context: Context, mView: Any) {
        this.context = context
        this.execute = mView
        try {
            statement = context as HostActivity
            setup()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * A false flag means the shared lazily built statement is free.
     */
    constructor(workDatabase: WorkDatabase) {
        this.context = workDatabase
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
            return if (currentTimeMillis - com.facebook.applinks.b_2.a < 500) {
                false
            } else {
                com.facebook.applinks.b_2.a = currentTimeMillis
                true
            }
        }

        @JvmStatic
        fun allowAfter(ms: Long): Boolean {
            val currentTimeMillis = System.currentTimeMillis()
            return if (currentTimeMillis - com.facebook.applinks.b_2.a < ms) {
                false
            } else {
                com.facebook.applinks.b_2.a = currentTimeMillis
                true
            }
        }
    }

    var statement: Any? = null
    var context: Any? = null
    var execute: Any? = null

    /**
     * This throws when statement is null, either from the no-arg constructor or after a failed
     * cast.
     */
    fun getActivity(): HostActivity = statement as HostActivity?
        ?: throw UninitializedPropertyAccessException("lateinit property mActivity has not been initialized")

    // The shared statement is handed out once; other callers get a new one until it is released.
    fun acquire(): SqlStatement {
        (context as WorkDatabase).a()
        // compareAndSet lets exactly one caller take the shared statement, even across threads.
        return if ((execute as AtomicBoolean).compareAndSet(false, true)) {
            (statement as LazyRef<*>).value as SqlStatement
        } else {
            createStatement()
        }
    }

    fun release(statement: SqlStatement) {
        // Only the shared statement frees the flag, matched by identity. Statements from
        // createStatement are left to the caller.
        if (statement === ((this.statement as LazyRef<*>).value as SqlStatement)) {
            (execute as AtomicBoolean).set(false)
        }
    }

    // Fills the array with one value per entry, growing it when too small and marking the end with null.
    fun fillArray(cat: Int, obj: Array<Any?>): Array<Any?> {
        // With count 3 and size 5, slots 0–2 are filled, slot 3 becomes null and slot 4 is
        // untouched. With size 2, a new array of 3 is returned without a null marker.
        val count = getCount()
        var array = obj
        if (array.size < count) {
            // The component type is kept, so the result has the same array type as the argument.
            array = (java.lang.reflect.Array.newInstance(array.javaClass.componentType, count) as Array<Any?>)
        }
        for (i in 0 until count) {
            array[i] = getValue2(i, cat)
        }
        if (array.size > count) {
            array[count] = null
        }
        return array
    }

    open fun createStatement(): SqlStatement {
        val sql: String = getSql()
        val workDatabase = (context as WorkDatabase)
        workDatabase.a()
        workDatabase.b()
        return workDatabase.h().w().g(sql)
    }

    abstract fun getSql(): String

    abstract fun getColumnMap(): Map<Any?, Any?>

    abstract fun getCount(): Int

    abstract fun indexOf(key: Any?): Int

    abstract fun lastIndexOf(value: Any?): Int

    abstract fun setValue(key: Any?, value: Any?)

    abstract fun removeAt(index: Int)

    abstract fun getValue2(index: Int, kind: Int): Any?

    abstract fun setup()

    abstract fun reset()

    abstract fun replaceValue(index: Int, newValue: Any?): Any?
}
