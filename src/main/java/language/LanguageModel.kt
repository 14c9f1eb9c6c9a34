/*
 * Holds one language row; status is mutable so selections can be cleared.
 */
package language

import android.graphics.drawable.Drawable

data class LanguageModel(
    val nameLanguage: String,
    val nameNational: String,
    val keyLanguage: String,
    val iconDrawable: Drawable?,
    var status: Boolean
)
