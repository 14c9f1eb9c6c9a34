/*
 * Binds one gallery grid cell: an image loaded from the bound model, plus a click on the container
 * that is forwarded to the item view model. layoutVariant chooses between a GalleryModel shown
 * through a Glide load of its uri and a SampleGalleryModel shown through BindingAdapters.loadImage
 * of its path. Apart from that, both branches run the same steps. Setters OR bits into dirtyFlags
 * and request a rebind, and executeBindings reads and clears those bits under the lock before
 * updating the views.
 */
package app.databinding

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.facebook.appevents.BindingAdapters
import app.dialog.ItemViewModel
import app.gallery.GalleryModel
import app.gallery.SampleGalleryModel
import app.listener.ClickHandler
import app.listener.ClickListener

// Shared by two item layouts; layoutVariant 0 binds a GalleryModel, any other value a SampleGalleryModel.
class ImageItemBinding(rootView : View, val layoutVariant : Int): ViewDataBinding(null as? DataBindingComponent, rootView, 0), ClickHandler {
    /**
     * Receives clicks from the container through onClick. It is set through setViewModel or
     * variable id 9.
     */
    @JvmField
    var viewModel: ItemViewModel? = null
    /**
     * Holds a GalleryModel or a SampleGalleryModel, depending on layoutVariant. The casts in
     * setVariable and executeBindings throw ClassCastException if the other type is supplied.
     */
    var data: Any? = null
    /**
     * Bits: 0x1 data, 0x2 view model, 0x4 full rebind. It starts as -1 until init's invalidateAll
     * sets it to 0x4.
     */
    var dirtyFlags: Long = -1L

    val container : RelativeLayout
    val imageView : AppCompatImageView
    val clickListener =  ClickListener(this, 1)

    /**
     * mapBindings fills two slots, container and then imageView, without an id lookup table.
     */
    init {
        val mapBindings = mapBindings(null, rootView, 2, null, null)
        container = mapBindings[0] as RelativeLayout
        imageView = mapBindings[1] as AppCompatImageView

        container.tag = null
        imageView.tag = null
        setRootTag(rootView)
        invalidateAll()
    }

    /**
     * Both variants set only 0x4. Because 0x4 is inside mask 5 in executeBindings, a full rebind
     * also reloads the image.
     */
    override fun invalidateAll() {
        when(layoutVariant){
            0 ->{

                synchronized(this) {

                    dirtyFlags = 0x4L
                }
                requestRebind()
            }
            else -> {

                synchronized(this) {
                    dirtyFlags = 0x4L
                }
                requestRebind()
            }
        }


    }

    override fun hasPendingBindings(): Boolean {
        when(layoutVariant) {
            0 ->{
                synchronized(this) {
                    return dirtyFlags != 0L
                }
            }
            else ->{
                synchronized(this) {
                    return dirtyFlags != 0L
                }
            }
        }

    }

    /**
     * Id 4 sets data and id 9 sets the view model. Any other id returns false and changes nothing.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when(layoutVariant) {
            0 ->{
                when (variableId) {
                    4 -> {
                        this.data = variable as GalleryModel?
                        synchronized(this) {
                            this.dirtyFlags = this.dirtyFlags or 0x1L
                        }
                        notifyPropertyChanged(4)
                        requestRebind()
                    }
                    9 -> {
                        this.setViewModel(variable as ItemViewModel?)
                    }
                    else -> {
                        return false
                    }
                }
                return true
            }
            else ->{
                when (variableId) {
                    4 -> {
                        this.data = variable as SampleGalleryModel?
                        synchronized(this) {
                            this.dirtyFlags = this.dirtyFlags or 0x1L
                        }
                        notifyPropertyChanged(4)
                        requestRebind()
                    }
                    9 -> {
                        this.setViewModel(variable as ItemViewModel?)
                    }
                    else -> {
                        return false
                    }
                }
                return true
            }
        }


    }


    /**
     * Always false: no observable is registered, so field changes never trigger a rebind.
     */
    override fun onFieldChange(localFieldId: Int, sender: Any?, fieldId: Int): Boolean {
        return false
    }


    /**
     * Sets only bit 0x2, but executeBindings tests only 4 and 5. Setting just a view model
     * therefore updates no views, since 0x2 and 5 gives 0.
     */
    fun setViewModel(viewModel: ItemViewModel?) {
        when(layoutVariant) {
            0 ->{
                this.viewModel = viewModel
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x2L
                }
                notifyPropertyChanged(9)
                requestRebind()
            }
            else ->{
                this.viewModel = viewModel
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x2L
                }
                notifyPropertyChanged(9)
                requestRebind()
            }
        }



    }


    override fun executeBindings() {
        when(layoutVariant) {
            0 ->{
                var dirty = 0L
                synchronized(this) {
                    dirty = this.dirtyFlags
                    this.dirtyFlags = 0
                }
                // Mask 5 means a data change or a full rebind. A null model gives a null uri.
                val obj = this.data as GalleryModel?
                val uri2 = if (dirty and 5 != 0L && obj != null) obj.uri else null
                if (dirty and 4 != 0L) {
                    // The click listener is attached only on a full rebind.
                    this.container.setOnClickListener(this.clickListener)
                }
                if (dirty and 5 != 0L) {
                    val view = this.imageView
                    // A null GalleryModel loads nothing and clears the cell.
                    Glide.with(view).load(uri2).into(view)
                }
            }
            else ->{
                var dirty = 0L
                synchronized(this) {
                    dirty = this.dirtyFlags
                    this.dirtyFlags = 0
                }
                // A null SampleGalleryModel passes a null path to loadImage.
                val obj = this.data as SampleGalleryModel?
                val path2 = if (dirty and 5 != 0L && obj != null) obj.path else null
                if (dirty and 4 != 0L) {
                    this.container.setOnClickListener(this.clickListener)
                }
                if (dirty and 5 != 0L) {
                    val view = this.imageView
                    BindingAdapters.loadImage(view, path2)
                }
            }
        }



    }



    /**
     * The clicked index is ignored, and the click is dropped when there is no view model.
     */
    override fun onClick(view: Int) {
        when(layoutVariant) {
            0 -> {

                viewModel?.onItemClick()
            }
            else -> {
                viewModel?.onItemClick()
            }
        }
    }


}
