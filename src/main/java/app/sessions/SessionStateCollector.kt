package app.sessions

class SessionStateCollector(
    private val owner: StoreHolder,
) {
    /**
     * Kind 0 makes each value from the holder's flow replace its currentState.
     */
    suspend operator fun invoke() {
        // collects the holder's flow into its current state
        owner.stateFlow.collect(DelegatingCollector(owner, 0))
    }
}
