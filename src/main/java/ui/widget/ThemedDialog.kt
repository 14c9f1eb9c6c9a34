package ui.widget

import android.app.Dialog
import android.content.Context

/**
 * The window of the app's binding dialogs, in the theme the dialog fragment asks for.
 */
class ThemedDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
