// Stand-in for androidx.core's FontProvider.ContentQueryWrapper of later releases (not in core 1.6.0):
// queries the font provider and closes its client.
package compat

import android.database.Cursor
import android.net.Uri

interface ContentQueryWrapper {
    fun close()

    fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor?
}
