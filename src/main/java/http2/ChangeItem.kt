/*
 * Gathers the fields of one step-2 history entry, and build turns them into a
 * ChangeBackgroundAction. Three properties are only second names for other fields, so writing
 * either name changes both.
 */
package http2

import android.graphics.Matrix
import removebackground.BackgroundType
import removebackground.ChangeBackgroundAction

/**
 * BackgroundRequest is the same class under another name, not a separate type.
 */
typealias BackgroundRequest = ChangeItem

/** Builder of one step-2 history entry. */
class ChangeItem {
    @JvmField var typeItem: BackgroundType = BackgroundType.Other
    @JvmField var value: String = ""
    var tabIndex = 0
    var backgroundIndex = 0
    var listSize = 0
    var matrix: Matrix? = null
    var sizeIndex = 0
    /**
     * Shares storage with tabIndex, so setting a colour picker index overwrites the tab index, and
     * the reverse.
     */
    var colorPickerIndex: Int
        get() = tabIndex
        set(value) {
            tabIndex = value
        }
    var listPosition: Int
        get() = backgroundIndex
        set(value) {
            backgroundIndex = value
        }
    var type: BackgroundType
        get() = typeItem
        set(value) {
            typeItem = value
        }

    fun setTypeItem(type: BackgroundType) {
        typeItem = type
    }

    fun setValue(value: String) {
        this.value = value
    }

    fun build() = ChangeBackgroundAction(this)
}
