/*
 * Wraps the Android TopicsManager callback API in a suspend function. buildRequest turns a
 * TopicsRequest into a GetTopicsRequest carrying the ads SDK name. getTopics passes that request
 * to the manager, suspends until the callback fires and converts each returned topic into a
 * TopicInfo. Subclasses may override either open method.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import android.annotation.SuppressLint
import android.os.OutcomeReceiver
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

@SuppressLint("NewApi")
abstract class TopicsProvider(
    private val topicsManager: TopicsManager
) {

    open fun buildRequest(request: TopicsRequest): GetTopicsRequest {
        val getTopicsRequest = GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .build()
        return getTopicsRequest
    }

    /**
     * Get topics API in suspend
     */
    @SuppressLint("NewApi")
    open suspend fun getTopics(request: TopicsRequest): TopicsResponse {
        val getTopicsRequest = buildRequest(request)
        // The executor runs the callback on whatever thread delivers it. onResult resumes the
        // coroutine with the response, and onError makes getTopics throw that exception.
        val response = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            topicsManager.getTopics(
                getTopicsRequest,
                Executor { it.run() },
                object : OutcomeReceiver<GetTopicsResponse, Exception> {
                    override fun onResult(result: GetTopicsResponse) {
                        continuation.resume(result)
                    }

                    override fun onError(error: Exception) {
                        continuation.resumeWithException(error)
                    }
                }
            )
        }

        // Each platform topic becomes a TopicInfo with the same taxonomy version, model version
        // and topic id, in the same order.
        val newTopics = response.topics.map { topic ->
            TopicInfo(
                taxonomyVersion = topic.taxonomyVersion,
                modelVersion = topic.modelVersion,
                topicId = topic.topicId
            )
        }
        return TopicsResponse(topics = newTopics)
    }
}
