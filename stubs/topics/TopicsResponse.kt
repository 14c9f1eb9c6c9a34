// Stand-in for androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse and Topic (the ads
// SDK's copies of the platform topics; that library is not in this build).
package topics

class TopicsResponse(val topics: List<TopicInfo>)

class TopicInfo(val taxonomyVersion: Long, val modelVersion: Long, val topicId: Int)
