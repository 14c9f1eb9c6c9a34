/*
 * Builds the language-selection list for a view model. setup reads whether the screen was opened
 * from settings and creates one LanguageModel per supported code, with its English name, localized
 * name and flag icon. It then hands the list to a BaseAdapter wired to an item-select callback.
 * The stored language is preselected only when coming from settings. setup must run before the
 * lateinit fields are read.
 */
package language

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.ads.AppPreferences
import app.dialog.BaseAdapter
import app.dialog.BaseViewModel
import app.util.ItemSelectCallback
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import app.AppInitializer
import androidx.core.content.ContextCompat

/**
 * LanguageListScreen
 *
 * Shows a list English, Spanish, French, etc.
 */
class LanguageListScreen(
    context: Context,
    activity: Any
) : BaseViewModel(context, activity) {

    lateinit var mAdapter: ObservableField<BaseAdapter>
    lateinit var lstLanguage: ArrayList<LanguageModel>
    lateinit var selectedKey: String
    /**
     * Reads selectionState, so calling this before setup throws because that field is still
     * uninitialized.
     */
    val isFromSettings: Boolean get() = selectionState.get()
    lateinit var selectionState: ObservableBoolean

    /**
     * Initialize list and adapter
     */
    override fun setup() {
        val intent = activity.intent
        val isFromSettings = intent?.extras?.getBoolean("IS_FROM_SETTINGS") ?: false

        // From settings the stored code, defaulting to "en", becomes selectedKey; otherwise it is
        // empty.
        selectedKey = if (isFromSettings) {
            AppPreferences.getInstance()
            AppPreferences.getString("language_key", "en")
        } else ""

        val context = this.context as Context

        AppPreferences.getInstance()
        // Read on both entry paths; the row whose code matches it is marked selected.
        val currentLanguageCode = AppPreferences.getString("language_key", "en")

        lstLanguage = ArrayList<LanguageModel>().apply {

            // This order is the order in which rows are added and passed to the adapter.
            ArrayList<String>().apply {
                add("fr")
                add("en")
                add("es")
                add("pt")
                add("hi")
            }.forEach { code ->

                val nameLanguage = when (code) {
                    "en" -> "English"
                    "fr" -> "French"
                    "es" -> "Spanish"
                    "pt" -> "Portuguese"
                    "hi" -> "Hindi"
                    else -> "English"
                }

                // Unlike nameLanguage, this name comes from string resources, so it follows the
                // current locale.
                val nameNational = context.getString(
                    when (code) {
                        "en" -> R.string.English
                        "fr" -> R.string.French
                        "es" -> R.string.Spanish
                        "pt" -> R.string.Portuguese
                        "hi" -> R.string.hindi
                        else -> R.string.English
                    }
                )

                val appContext = AppInitializer.getContext()
                val iconRes = when (code) {
                    "en" -> R.drawable.language_eng
                    "fr" -> R.drawable.language_fr
                    "es" -> R.drawable.language_spanish
                    "pt" -> R.drawable.language_pt
                    "hi" -> R.drawable.language_hindi
                    else -> R.drawable.language_eng
                }

                val iconDrawable = ContextCompat.getDrawable(appContext, iconRes)
                // Example: a stored "es" marks only the Spanish row true.
                val isSelected = currentLanguageCode == code

                add(LanguageModel(nameLanguage, nameNational, code, iconDrawable, isSelected))
            }
        }

        // Outside settings the matches set above are discarded, so a stored "es" still shows no
        // row selected.
        if (!isFromSettings) {
            lstLanguage.forEach { it.status = false }
        }

        selectionState = ObservableBoolean(isFromSettings)

        mAdapter = ObservableField(
            BaseAdapter(
                context,
                lstLanguage,
                R.layout.layout_item_language,
                3
            )
        )
        // The !! cannot fail here because the field was just given an adapter.
        mAdapter.get()!!.callBack = ItemSelectCallback(this, 1)
        mAdapter.get()?.setData(lstLanguage)
    }
}
