/*
 * Connects a result-screen layout to a ViewResultPresenter, showing its image and handling five
 * share or navigation taps. Setting the view model, a change in its imageUri() field, or
 * invalidateAll() sets a bit in mDirtyFlags and asks for a rebind. executeBindings() then clears
 * the bits under a lock, registers the current imageUri() field at slot 0, loads its value into
 * imageView1 with Glide, and on a full rebind attaches the listeners. onClick receives the
 * listener id and either passes the image to a share target or records a save and returns to
 * HomeActivity.
 */
package app.databinding

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableField
import com.bumptech.glide.Glide
import app.ads.AdPlaceholderBinding
import app.dialog.BaseViewModel
import app.listener.ClickHandler
import app.listener.ClickListener
import app.ads.AppPreferences
import viewresult.ViewResultPresenter
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.home.HomeActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.viewresult.ViewResultActivity

/**
 * Binds the result screen: imageView1 shows the view model's image URI, and five clickable views
 * dispatch to onClick.
 */
class ViewResultBinding private constructor(rootView: View?, bindings: Array<Any?>) :
    BaseResultBinding(
        null,
        rootView,
    bindings[7] as FrameLayout?,
    bindings[1] as AppCompatImageView?,
    bindings[10] as RelativeLayout?
    ),
    ClickHandler {
    /**
     * Slot 2 view that receives the image URI. It has no click listener.
     */
    val imageView1: AppCompatImageView
    /**
     * Slot 3 view. Its listener id 2 passes the image to ShareUtils.shareToApp with one fixed
     * package name.
     */
    val imageView2: AppCompatImageView
    /**
     * Slot 4 view. Its listener id 3 passes the image to ShareUtils.shareToApp with another fixed
     * package name.
     */
    val imageView3: AppCompatImageView
    /**
     * Slot 5 view. Its listener id 4 passes the image to ShareUtils.shareToApp with a third fixed
     * package name.
     */
    val imageView4: AppCompatImageView
    /**
     * Slot 6 view. Its listener id 5 opens the system share chooser for the image.
     */
    val imageView5: AppCompatImageView
    /**
     * The names and ids do not line up: mCallback7 carries id 1 and is set on adsAllBanner,
     * mCallback8 carries 2, mCallback9 carries 4, mCallback10 carries 3 and mCallback11 carries 5.
     */
    val mCallback7: ClickListener
    val mCallback8: ClickListener
    val mCallback9: ClickListener
    val mCallback10: ClickListener
    val mCallback11: ClickListener
    /**
     * Bits: value 1 means the observed image URI changed, value 2 means the view model was
     * replaced, and value 4 means a full rebind. The initial -1 lasts until invalidateAll() in the constructor
     * sets it to 4.
     */
    var mDirtyFlags: Long = -1

    init {
        val loadingLayout = bindings[9] as LinearLayoutCompat?
        frameLayout.setTag(null as Any?)
        adsAllBanner.setTag(null as Any?)
        val constraintLayout = bindings[0] as ConstraintLayout
        constraintLayout.setTag(null as Any?)
        imageView1 = bindings[2] as AppCompatImageView
        imageView1.setTag(null as Any?)
        imageView2 = bindings[3] as AppCompatImageView
        imageView2.setTag(null as Any?)
        imageView3 = bindings[4] as AppCompatImageView
        imageView3.setTag(null as Any?)
        imageView4 = bindings[5] as AppCompatImageView
        imageView4.setTag(null as Any?)
        imageView5 = bindings[6] as AppCompatImageView
        imageView5.setTag(null as Any?)
        // Slot 8 may be absent from the layout. In that case bindings[8] is null and no
        // AdPlaceholderBinding is bound.
        val adPlaceHolder = bindings[8]
        if (adPlaceHolder != null) {
            AdPlaceholderBinding.bind(adPlaceHolder as View)
        }
        setRootTag(rootView)
        mCallback9 = ClickListener(this,  4)
        mCallback11 = ClickListener(this,  5)
        mCallback8 = ClickListener(this,  2)
        mCallback10 = ClickListener(this,  3)
        mCallback7 = ClickListener(this,  1)
        // Starts with bit value 4 only, so the first executeBindings() attaches the listeners and
        // loads the image.
        invalidateAll()
    }

    /**
     * Eleven slots. sViewsWithIds places tv_loading at 9 and fl_ad_native at 10.
     */
    constructor(rootView: View?) : this(
        rootView, mapBindings(
            null, rootView, 11, null, sViewsWithIds
        )
    )

    /**
     * All actions need a non-null view model. The share actions also need imageUri().get() to be non-null,
     * so a tap before an image exists does nothing.
     */
    override fun onClick(index: Int) {
        // Id 1 returns home, ids 2, 3 and 4 go to ShareUtils.shareToApp, and id 5 opens the share
        // chooser. Unlike the other branches, id 5 is gated by BaseViewModel.allowAfter(2500)
        // rather than allowClick().
        if (index != 1) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index == 5) {
                            val viewModel5 = viewModel
                            // The logo view of the activity's own binding is made invisible on
                            // every tap that has a view model. This happens before the allowAfter
                            // and image checks, so the logo is hidden even when nothing is shared.
                            if (viewModel5 != null) {
                                ((viewModel5.navigator as ViewResultActivity).getBinding() as BaseResultBinding).logoView.setVisibility(View.INVISIBLE)
                                if (BaseViewModel.allowAfter(2500) && viewModel5.imageUri().get() != null) {
                                    val intent = Intent("android.intent.action.SEND")
                                    intent.setType("image/*")
                                    intent.putExtra("android.intent.extra.STREAM", viewModel5.imageUri().get() as Parcelable?)
                                    val signActivity = viewModel5.context as Context
                                    val chooser =
                                        Intent.createChooser(intent, signActivity.getString(2131952078))
                                    // resolveActivity() checks that at least one installed
                                    // activity can take the send intent. Only in that case is the
                                    // chooser started and statusOutApp set true.
                                    if (intent.resolveActivity(viewModel5.activity().getPackageManager()) != null) {
                                        viewModel5.activity()
                                            .startActivity(chooser)
                                        viewModel5.statusOutApp().set(true)
                                    } else {
                                        // When nothing can handle the intent, a toast with an
                                        // inflated custom layout shows a string-resource message,
                                        // and statusOutApp is set false.
                                        val message: String =
                                            signActivity.getString(2131952036)
                                        val sign = viewModel5.activity()
                                        val toast = Toast(sign)
                                        val layout: View =
                                            sign.getLayoutInflater()
                                                .inflate(
                                                    2131558545,
                                                    sign.findViewById<ViewGroup?>(R.id.toastLayout)
                                                )
                                        // An empty message leaves the inflated layout's own text
                                        // in place.
                                        if (message.length > 0) {
                                            (layout.findViewById<View?>(R.id.toastTxt) as TextView).setText(
                                                message
                                            )
                                        }
                                        toast.setGravity(48, 0, 100)
                                        toast.setDuration(0)
                                        toast.setView(layout)
                                        toast.show()
                                        viewModel5.statusOutApp().set(false)
                                    }
                                }
                            }
                        }
                    } else {
                        val viewModel2 = viewModel
                        if (viewModel2 != null) {
                            // Each of the three buttons passes its own fixed package name to
                            // ShareUtils.shareToApp, together with the image URI and the status holder.
                            if (BaseViewModel.allowClick() && viewModel2.imageUri().get() != null) {
                                val uri = viewModel2.imageUri().get()!! as Uri
                                val output = viewModel2.statusOutApp()
                                val context = viewModel2.context as Context
                                com.facebook.appevents.ShareUtils.shareToApp(context, "com.ss.android.ugc.trill", uri, output)
                            }
                        }
                    }
                } else {
                    val viewModel3 = viewModel
                    if (viewModel3 != null) {
                        if (BaseViewModel.allowClick() && viewModel3.imageUri().get() != null) {
                            val uri2 = viewModel3.imageUri().get()!! as Uri
                            val output2 = viewModel3.statusOutApp()
                            val context2 = viewModel3.context as Context
                            com.facebook.appevents.ShareUtils.shareToApp(context2, "com.instagram.android", uri2, output2)
                        }
                    }
                }
            } else {
                val viewModel4 = viewModel
                if (viewModel4 != null) {
                    if (BaseViewModel.allowClick() && viewModel4.imageUri().get() != null) {
                        val uri3 = viewModel4.imageUri().get()!! as Uri
                        val output = viewModel4.statusOutApp()
                        val context = viewModel4.context as Context
                        com.facebook.appevents.ShareUtils.shareToApp(context, "com.facebook.katana", uri3, output)
                    }
                }
            }
        } else {
            val viewModel = viewModel
            // Counts saves by reading INT_COUNT_SAVE_PHOTO with default 0 and writing it back plus
            // one, so the first save stores 1 and the third stores 3. commit() writes
            // synchronously before the home screen is opened.
            if (viewModel != null && BaseViewModel.allowClick()) {
                val viewResultActivity = viewModel.navigator as ViewResultActivity
                AppPreferences.getInstance()
                val intCountSavePhoto =
                    AppPreferences.mSharedPreferences.getInt("INT_COUNT_SAVE_PHOTO", 0)
                AppPreferences.getInstance()
                val editor = AppPreferences.mSharedPreferences.edit()
                editor.putInt(
                   "INT_COUNT_SAVE_PHOTO",
                    intCountSavePhoto + 1
                )
                editor.commit()
                AppPreferences.getInstance()
                // BOOLEAN_COUNT_SAVE_PHOTO is set true on every save, not only the first.
                AppPreferences.putBoolean("BOOLEAN_COUNT_SAVE_PHOTO", true)
                // HomeActivity is started with fixed intent flags and this activity is finished,
                // so back does not return to the result screen.
                val intent3 = Intent(viewResultActivity, HomeActivity::class.java)
                intent3.addFlags(268533760)
                viewResultActivity.startActivity(intent3)
                viewResultActivity.finish()
                return
            }
        }
    }

    /**
     * Takes and clears the bits in one locked step. Any of bits 1, 2 or 4 re-registers the
     * imageUri() field and reloads the image, while only bit 4 reattaches listeners. Example: when
     * the presenter sets a new URI, onFieldChange adds 1, so the next pass loads the new URI
     * without touching the listeners.
     */
    override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val pending = mDirtyFlags
            mDirtyFlags = 0
            pending
        }
        val viewModel = this.viewModel
        val dirtyFlags2 = dirtyFlags and 7
        var uri: Uri? = null
        if (dirtyFlags2 != 0L) {
            // With no view model, the registration is passed null and uri stays null.
            val viewResult =
                           if ((viewModel != null)) viewModel.imageUri() else null
            updateRegistration(0, viewResult)
            if (viewResult != null) {
                uri = viewResult.get() as Uri?
            }
        }
        if ((dirtyFlags and 4L) != 0L) {
            this.adsAllBanner.setOnClickListener(this.mCallback7)
            this.imageView2.setOnClickListener(this.mCallback8)
            this.imageView3.setOnClickListener(this.mCallback10)
            this.imageView4.setOnClickListener(this.mCallback9)
            this.imageView5.setOnClickListener(this.mCallback11)
        }
        // The load runs on every dirty pass with no comparison against the previous URI, so Glide
        // is asked for the same image again after an unrelated full rebind.
        if (dirtyFlags2 != 0L) {
           val uri1 = uri
            val imageView = this.imageView1
            // Exceptions thrown while building the image request are printed rather than thrown
            // out of executeBindings().
            try {
                Glide.with(imageView.context).asBitmap().load(uri1).into(imageView)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    /**
     * True while any bit is pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Overwrites rather than adds bits. Bit 4 alone covers both image loading and listeners, so no
     * pending work is lost.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 4 }
        requestRebind()
    }

    /**
     * Only slot 0, the imageUri() field, with fieldId 0 adds bit 1 and returns true. All other
     * calls return false.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        if (localFieldId != 0) {
            return false
        } else {
            val f = observable as ObservableField<*>?
            return if (fieldId == 0) {
                synchronized(this) { mDirtyFlags = mDirtyFlags or 1 }
                true
            } else {
                false
            }
        }
    }

    /**
     * Accepts only variable id 5, whose value must be a ViewResultPresenter or null, or the cast
     * throws.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        val variableSet: Boolean
        if (5 == variableId) {
            setViewModel(variable as ViewResultPresenter?)
            variableSet = true
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Sets bit value 2 so the next executeBindings() reads imageUri() from the new view model.
     */
    override fun setViewModel(viewModel: ViewResultPresenter?) {
        this.viewModel = viewModel
        synchronized(this) {  mDirtyFlags = mDirtyFlags or 2 }
        // Reports property 5, the id setVariable() uses, then requests a rebind that reads the
        // image from the new presenter.
        notifyPropertyChanged(5)
        requestRebind()
    }

    /**
     * Built once at class initialization, before the secondary constructor hands it to
     * mapBindings().
     */
    companion object {
        val sViewsWithIds: SparseIntArray

        init {
            val sparseIntArray = SparseIntArray()
            sViewsWithIds = sparseIntArray
            sparseIntArray.put(R.id.tv_loading, 9)
            sparseIntArray.put(R.id.fl_ad_native, 10)
        }
    }
}
