// Stand-in for androidx.core's InputContentInfoCompat.InputContentInfoCompatBaseImpl (private): holds the
// content uri, its description and link.
package compat

import android.content.ClipDescription
import android.net.Uri

class InputContentInfoBaseImpl(
    @JvmField val contentUri: Uri,
    @JvmField val description: ClipDescription,
    @JvmField val linkUri: Uri,
    kind: Int
)
