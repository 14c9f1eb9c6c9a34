// Stand-in for androidx.core's FontProvider.ContentQueryWrapper of later releases (R8 name b_2; not in core
// 1.6.0): queries the font provider and closes its client.
package O

import android.database.Cursor
import android.net.Uri

interface b_2 {
    fun close()

    fun j(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor?
}
