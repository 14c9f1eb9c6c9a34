// Stand-in for Glide's VideoDecoder.MediaInitializer (package-private in Glide 4.16).
package media

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

interface DataSourceBinder {
    fun applyToRetriever(retriever: MediaMetadataRetriever, source: Any)

    fun applyToExtractor(extractor: MediaExtractor, source: Any)
}
