// Stand-in for Lottie's network cache provider (R8 name n_2; Lottie is not served): b is the context whose
// cache dir it uses.
package T0

import android.content.Context

class n_2(@JvmField val b: Context)
