package app.sessions

import app.coroutine.BugMarker
import app.coroutine.Closed
import app.coroutine.Failure
import app.coroutine.Result
import app.coroutine.Success
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.splash.SplashActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each kind expects a different target type, and the casts throw ClassCastException if the target
 * does not match.
 */
class DelegatingCollector(
    private val target: Any,
    // selects how an emitted value is handled and what the target is
    private val kind: Int,
) : kotlinx.coroutines.flow.FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            // stores the value as the holder's current state
            0 -> (target as StoreHolder).currentState.set(value as AppStateValue)

            // keeps the first value and aborts the flow
            1 -> {
                (target as kotlin.jvm.internal.Ref.ObjectRef<Any>).element = value
                throw flow.AbortFlowException(this)
            }

            // unwraps a DataStore state and forwards its data
            2 -> {
                val state = value as Result<*>
                // Failure and Closed both rethrow their stored error instead of emitting anything
                // downstream.
                if (state is Failure) throw state.error
                if (state is Closed) throw state.error
                // Any non-Success result throws here. BugMarker gets a descriptive message and any
                // other subtype gets NoWhenBranchMatchedException.
                if (state !is Success) {
                    if (state is BugMarker) {
                        throw IllegalStateException(
                            "This is a bug in DataStore. Please file a bug at: " + "https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                        )
                    }
                    throw NoWhenBranchMatchedException()
                }
                (target as FlowCollector<Any?>).emit(state.value)
            }

            // resizes the splash container to the emitted width
            else -> {
                val newWidth = (value as Number).toInt()
                // A value of -1 leaves the width unchanged. Any other value, including 0, is
                // applied.
                if (newWidth != -1) {
                    (target as SplashActivity).binding.rightContainer.run {
                        layoutParams.width = newWidth
                        // Changing layoutParams alone does not trigger a new measure pass, so
                        // requestLayout makes the new width take effect.
                        requestLayout()
                    }
                }
            }
        }
    }
}
