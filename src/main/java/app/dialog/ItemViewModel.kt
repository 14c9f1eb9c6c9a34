package app.dialog

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.torretix.magic.retouch.photoretouch.photoeditor.BR

/**
 * A row of BaseAdapter: binds its item and hands a click on it to the adapter's callBack.
 */
class ItemViewModel(val adapter: BaseAdapter, val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    var item: Any? = null

    fun bind(item: Any?) {
        this.item = item
        binding.setVariable(BR.item, item)
        binding.setVariable(BR.position, bindingAdapterPosition)
        binding.setVariable(BR.viewModel, adapter)
        binding.setVariable(BR.presenter, this)
        binding.executePendingBindings()
    }

    fun onItemClick() {
        adapter.callBack?.onItemSelected(bindingAdapterPosition, item)
    }
}
