// Stand-ins for androidx.sqlite's SupportSQLiteOpenHelper and SupportSQLiteOpenHelper.Factory (the
// factory takes its configuration in the R8-merged class ScreenStateReceiver).
package app.ads.receiver

interface OpenHelper

interface OpenHelperFactory {
    fun createSource(configuration: ScreenStateReceiver): OpenHelper
}
