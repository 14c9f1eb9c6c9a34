// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper (internal to sqlite-framework): keeps the
// configuration it is built from.
package framework

import android.content.Context
import app.ads.receiver.OpenHelper
import db.DbOpenHelperConfig

class FrameworkOpenHelper(
    @JvmField val context: Context?,
    @JvmField val name: String?,
    @JvmField val callback: DbOpenHelperConfig?,
    @JvmField val useNoBackup: Boolean,
    @JvmField val allowDataLoss: Boolean
) : OpenHelper
