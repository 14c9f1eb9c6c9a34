// Stand-ins for ExoPlayer's TrackGroup and TrackGroupArray as the app's creator class builds them
// (ExoPlayer 2.19.1 keeps their bundle keys private); TaskHolder stands for an R8 holder of a
// task to run.
package tracks

import app.integrations.FeatureHandler
import media.BundleValue
import media.ParcelProducer
import media.TrackFormat

class TrackGroup(@JvmField val id: String, vararg formats: TrackFormat?) : BundleValue {
    @JvmField
    val formats: List<TrackFormat?> = formats.toList()

    companion object {
        const val keyFormats = "0"
        const val keyId = "1"

        @JvmField
        val CREATOR: ParcelProducer = FeatureHandler(6)
    }
}

class TrackGroupArray(vararg groups: TrackGroup?) : BundleValue {
    @JvmField
    val groups: List<TrackGroup?> = groups.toList()

    companion object {
        const val keyGroups = "0"
    }
}

class TaskHolder(@JvmField val task: Task) {
    fun interface Task {
        fun execute()
    }
}
