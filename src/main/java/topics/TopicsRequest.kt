/*
 * Holds the request parameters for getTopics with a fixed ads SDK name. equals and hashCode both
 * use that name and shouldRecordObservation.
 */
package topics

/**
 * The GetTopics API request parameters.
 */
class TopicsRequest(
    val shouldRecordObservation: Boolean
) {

    val adsSdkName: String = "com.google.android.gms.ads"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsRequest) return false
        return adsSdkName == other.adsSdkName && shouldRecordObservation == other.shouldRecordObservation
    }

    override fun hashCode(): Int {
        var result = adsSdkName.hashCode()
        val prime = 31
        // Combines the two fields with a multiplier of 31, consistent with equals.
        result = result * prime + shouldRecordObservation.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
    }
}
