// Stand-ins for ExoPlayer source types under their R8 names: SequenceableLoader and its callback,
// the sample queue's upstream-format listener, TrackGroup and TrackGroupArray (the R8-merged forms
// the shared callback implements and reads).
package source

interface ContinuousLoader

interface ContinueLoadingCallback {
    fun onContinueLoadingRequested(source: ContinuousLoader)
}

interface FormatChangeListener {
    fun onFormatChanged()
}

class TrackGroupEntry

class TrackGroups(vararg groups: TrackGroupEntry?) {
    private val groups = groups
    val length: Int get() = groups.size

    fun get(index: Int): TrackGroupEntry? = groups[index]
}
