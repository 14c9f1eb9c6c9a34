// Stand-in for androidx.core's InputContentInfoCompat.InputContentInfoCompatBaseImpl (R8 name b_2; private):
// holds the content uri, its description and link.
package A2

import android.content.ClipDescription
import android.net.Uri

class b_2(
    @JvmField val contentUri: Uri,
    @JvmField val description: ClipDescription,
    @JvmField val linkUri: Uri,
    kind: Int
)
