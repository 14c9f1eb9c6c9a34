// Stand-in for the sticker view library's StickerIconEvent (the library is not served).
package sticker

import android.view.MotionEvent
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.sticker.StickerView

interface StickerIconEvent {
    fun onActionDown(view: StickerView, event: MotionEvent)

    fun onActionMove(view: StickerView, event: MotionEvent)

    fun onActionUp(view: StickerView, event: MotionEvent)
}
