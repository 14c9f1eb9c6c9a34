/*
 * Holds the state behind the background editor screen: the tab and background lists with their
 * adapters, observable flags for loading, processing, undo/redo and delete mode, and two history
 * managers. setup must run before any other member reads the lateinit fields, because it creates
 * every observable, list, adapter and history manager and then wires their callbacks back to this
 * instance. The selection methods change the status flag of list items and push each change to the
 * matching adapter. setRemoveBgVisible switches the host activity's removal view between delete
 * and restore modes and mirrors the choice in isTypeDelete.
 */
package removebackground

import actions.PendingAction
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.StatusOutAppCallback
import app.dialog.BaseViewModel
import app.dialog.TabItemAdapter
import app.gallery.BackgroundItem
import app.gallery.TabItem
import app.gallery.TabType
import com.google.android.gms.internal.ads.PathHistoryManager
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import history.HistoryRootListener
import http2.BackgroundRequest
import provider.BackgroundListProvider
import ui.dialogs.MessageDialogFragment

/**
 * The context and activity used by setup, setRemoveBgVisible and showTutorialDialog come from
 * BaseViewModel.
 */
class BackgroundEditorViewModel(context: Context, host: Any) : BaseViewModel(context, host) {

    lateinit var adapterTabBackground: ObservableField<TabItemAdapter>
    /**
     * Indices into this list are the indices passed to selectTabBackground and to the tab
     * adapter's updateItem.
     */
    lateinit var listTabBackground: ArrayList<TabItem>
    var selectedTabIndex: Int = 0

    lateinit var adapterBackground: ObservableField<BackgroundAdapter>
    /**
     * Backing list of the background adapter; an item's status flag marks it as selected.
     */
    lateinit var listBackground: MutableList<BackgroundItem>
    /**
     * Starts empty in setup; copyUploadBackgrounds builds fresh, unselected items from it.
     */
    lateinit var listBackgroundUpload: ArrayList<BackgroundItem>

    /**
     * selectBackground stores any index given to it here without a range check.
     */
    var selectedBackgroundIndex: Int = 0

    /**
     * updateUndoRedo writes this flag, and canRedo, only when the new value differs from the
     * current one.
     */
    lateinit var canUndo: ObservableBoolean

    lateinit var canRedo: ObservableBoolean

    lateinit var step: ObservableInt

    lateinit var isTypeDelete: ObservableBoolean

    lateinit var isProcessing: ObservableBoolean

    lateinit var loading: ObservableBoolean

    lateinit var statusOutApp: ObservableBoolean

    lateinit var adapterOverlay: ObservableField<ViewModelCallback>

    lateinit var historyDeleteRestoreManager: PathHistoryManager

    lateinit var historyChangeBackgroundManager: HistoryManager

    var pendingTab: Int=0

    var backgroundMatrix: Matrix? = null
    var cutoutMatrix: Matrix? = null

    var bitmap: Bitmap? = null

    var pendingBackground: Int = 0

    /**
     * setup does not assign this, so reading it before some other assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bitmapRoot: Bitmap
    lateinit var showOpacity: ObservableBoolean
    /**
     * Defaults to white.
     */
    var lastColor: Int = Color.WHITE

    val appContext get() = context

    fun activity() = getActivity()

    /**
     * Returns the same getActivity() result as activity(); showTutorialDialog uses it for the
     * fragment manager.
     */
    fun fragmentActivity() = getActivity()

    override fun setup() {
        // The non-null assertion makes setup throw NullPointerException when the base has no
        // context.
        val context = this.context!!
        showOpacity = ObservableBoolean(false)

        historyDeleteRestoreManager = PathHistoryManager(3)

        // initial entry of the delete/restore history
        historyDeleteRestoreManager.apply {
            val path = Path()
            addEntry(
                -2,
                path,
                0f
            )
        }

        /**
         * Change Background
         */
        historyChangeBackgroundManager = HistoryManager()

        // The background history starts with one action whose request type is
        // BackgroundType.Other.
        historyChangeBackgroundManager.apply {

            addEntry(
                ChangeBackgroundAction(
                    BackgroundRequest().apply {
                        setTypeItem(BackgroundType.Other)
                    }
                )
            )

        }

        // Seven tabs are added in fixed order. Color comes first and is the only one created as
        // selected, which matches the default selectedTabIndex of 0.
        val tab = ArrayList<TabItem>()

        tab.add(
            TabItem(
                TabType.Color,
                true,
                context.getString(R.string.bg_view_color)
            )
        )

        tab.add(
            TabItem(
                TabType.Upload,
                false,
                context.getString(R.string.bg_view_upload_r)
            )
        )

        tab.add(
            TabItem(
                TabType.Gradient,
                false,
                context.getString(R.string.remove_bg_tab_background_gradient)
            )
        )

        tab.add(
            TabItem(
                TabType.Botanic,
                false,
                context.getString(R.string.remove_bg_tab_background_root)
            )
        )

        tab.add(
            TabItem(
                TabType.Studio,
                false,
                context.getString(R.string.remove_bg_tab_background_studio)
            )
        )

        tab.add(
            TabItem(
                TabType.Holiday,
                false,
                context.getString(R.string.remove_bg_tab_background_holiday)
            )
        )

        tab.add(
            TabItem(
                TabType.Bokeh,
                false,
                context.getString(R.string.remove_bg_tab_background_bokeh)
            )
        )

        listTabBackground = tab
        val adapterTab = TabItemAdapter(
            context,
            listTabBackground,
            R.layout.item_tab_background
        )
        adapterTabBackground = ObservableField(adapterTab)

        // The first background list holds the "color" entries, matching the initially selected
        // Color tab.
        listBackground =
            BackgroundListProvider.getBackgrounds("color")


        listBackgroundUpload = ArrayList<BackgroundItem>()


        val backgroundAdapter = BackgroundAdapter(
            context,
            listBackground
        )
        adapterBackground = ObservableField(backgroundAdapter)

        // loading and isProcessing start true, canUndo and canRedo start false, and isTypeDelete
        // starts true.
        loading =
            ObservableBoolean(true)

        canUndo =
            ObservableBoolean(false)
        canRedo =
            ObservableBoolean(false)

        isProcessing =
            ObservableBoolean(true)

        isTypeDelete =
            ObservableBoolean(true)

        step =
            ObservableInt(0)

        statusOutApp =
            ObservableBoolean(false)
        // Each later change to statusOutApp is reported to a StatusOutAppCallback built with this
        // view model.
        statusOutApp.addOnPropertyChangedCallback(StatusOutAppCallback(this, 1))

        this.adapterOverlay =
            ObservableField(
                ViewModelCallback(this, 0)
            )

        // Click callbacks are attached only after both adapters exist, and each one only if its
        // ObservableField holds an adapter.
        val tabEventAdapter = adapterTabBackground.get()
        if (tabEventAdapter != null) tabEventAdapter.callBack = (BackgroundOptionClickListener(0, this))

        val bgEventAdapter = adapterBackground.get()
        if (bgEventAdapter != null) bgEventAdapter.callBack = (BackgroundOptionClickListener(1, this))


        // These listeners must be set after both history managers are created, so that the
        // managers report applied entries and state changes back to this view model.
        historyDeleteRestoreManager.onEntryApplied = (ViewModelCallback(this, 1))

        historyDeleteRestoreManager.onStateChanged = (TransformChangeCallback(this, 0))

        historyChangeBackgroundManager.onEntryApplied = (ViewModelCallback(this, 2))

        historyChangeBackgroundManager.onEntrySelected =
            HistoryRootListener(this, 1)

        historyChangeBackgroundManager.onStateChanged = (TransformChangeCallback(this, 1))

    }

    /**
     * Builds a new list on each call: every copy keeps the item's uriItem but has status false,
     * and an empty upload list gives an empty result.
     */
    fun copyUploadBackgrounds(): ArrayList<BackgroundItem> {
        val listNew = ArrayList<BackgroundItem>()

        for (item in listBackgroundUpload) {
            listNew.add(
                BackgroundItem(
                    false,
                    item.uriItem
                )
            )
        }

        return listNew
    }

    fun setRemoveBgVisible(visible: Boolean) {
       // The cast throws ClassCastException if the host activity is not a
       // RemoveBackgroundActivity.
       val context = activity as RemoveBackgroundActivity
        // true shows the delete mode and sets mode 0; false hides the delete layout, shows the
        // restore layout and sets mode 1.
        if (visible) {
            context.removeBgView.showDeleteMode()
            context.removeBgView.setMode(0)

            isTypeDelete.set(true)
        } else {
            context.removeBgView.binding.deleteLayout.setVisibility(View.GONE)
              context.removeBgView.binding.restoreLayout.setVisibility(View.VISIBLE)
            context.removeBgView.setMode(1)
            isTypeDelete.set(false)
        }
    }

    fun updateUndoRedo(canUndo: Boolean, canRedo: Boolean) {
        if (this.canUndo.get() != canUndo) {
            this.canUndo.set(canUndo)
        }
        if (this.canRedo.get() != canRedo) {
            this.canRedo.set(canRedo)
        }
    }

    /**
     * Records the index, clears every tab marked as selected and marks the tab at the index,
     * refreshing each changed row through the adapter.
     */
    fun selectTabBackground(index: Int) {

        selectedTabIndex = index

        for (item in listTabBackground) {

            if (item.status) {
                item.status = false

                // indexOf recovers the cleared tab's position so the adapter can refresh that row.
                adapterTabBackground.get()?.updateItem(
                    listTabBackground.indexOf(item),
                    item
                )
            }

            listTabBackground[index].status =
                true

            adapterTabBackground.get()?.updateItem(index,  listTabBackground[index])

        }
    }

    fun showTutorialDialog() {
        // Returns early once the fragment manager has saved its state, because showing the dialog
        // after that point would throw IllegalStateException.
        if (fragmentActivity().supportFragmentManager.isStateSaved) return
        loading.set(false)

        val title: String =
            context!!.getString(R.string.cutout_detail_title)
        // The description string is formatted with the title as its argument.
        val des: String = context!!.getString(
            R.string.bg_tutorial_remove_title,
            title
        )
        val tutorialDialog = MessageDialogFragment(
            title,
            des,
            PendingAction(this, 13)
        )
        // The tag names the dialog inside the fragment manager.
        tutorialDialog.show(
            fragmentActivity().supportFragmentManager,
            "TutorialRemoveCrackDialog"
        )

    }

    /**
     * Clears every marked background first and then marks the index once. Example: with item 2
     * marked and index 5, item 2 is cleared and refreshed, then item 5 is set and refreshed.
     */
    fun selectBackground(index: Int) {

        selectedBackgroundIndex = index

        for (item in listBackground) {
            if (item.status) {
                item.status = false

                adapterBackground.get()?.updateItem(
                    listBackground.indexOf(item),
                    item
                )
            }
        }
        // An index outside listBackground throws IndexOutOfBoundsException here, after the earlier
        // marks have already been cleared.
        listBackground[index].status = true


        adapterBackground.get()?.updateItem(index, listBackground[index])

    }


}
