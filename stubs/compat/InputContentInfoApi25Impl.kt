// Stand-in for androidx.core's InputContentInfoCompat.InputContentInfoCompatApi25Impl (private): wraps a
// platform InputContentInfo.
package compat

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class InputContentInfoApi25Impl(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
    @JvmField
    val info = InputContentInfo(contentUri, description, linkUri)
}
