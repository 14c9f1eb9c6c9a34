// Stand-in for androidx.core's InputContentInfoCompat.InputContentInfoCompatApi25Impl (R8 name f_2; private):
// wraps a platform InputContentInfo.
package W

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class f_2(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
    @JvmField
    val info = InputContentInfo(contentUri, description, linkUri)
}
