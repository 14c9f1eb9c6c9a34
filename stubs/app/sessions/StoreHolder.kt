// Stand-ins for Firebase Sessions' SessionDatastore (its state flow and current state) and the
// session state value it holds; firebase-sessions is not served.
package app.sessions

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class AppStateValue(@JvmField val sessionId: String?)

class StoreHolder(val stateFlow: Flow<Any> = emptyFlow()) {
    val currentState = AtomicReference<AppStateValue>()
}
