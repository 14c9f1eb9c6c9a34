// Stand-in for Lottie's network cache provider (Lottie is not served): b (its R8 name) is the context whose
// cache dir it uses.
package lottie

import android.content.Context

class NetworkCacheProvider(@JvmField val b: Context)
