/*
 * exceptionOrNull returns the exception inside a Failure and null for any other value, including
 * null.
 */
package runtime

import java.io.Serializable

abstract class Result<out T> : Serializable {
    companion object {
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? =
            if (value is Failure) value.exception else null
    }
}
