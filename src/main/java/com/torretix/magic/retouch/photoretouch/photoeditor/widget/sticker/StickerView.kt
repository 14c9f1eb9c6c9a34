/*
 * Keeps two slots drawn in order, so slot 1 lies over slot 0, and each is placed by its sticker's
 * own matrix. Touch rebuilds the focused sticker's matrix from downMatrix on every move and writes
 * it through setMoveMatrix. reported holds a copy of the last matrix sent for each slot, and
 * unplaced holds slots added before the view had a width.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.widget.sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import sticker.DrawableSticker

/**
 * Two stickers, the background (index 0) under the cut-out (index 1). A finger on a visible pixel
 * picks the sticker; one finger moves it, two scale and turn it. Each new place is reported to
 * the matrix listener, and so is a sticker's first place (once the view has its size) and the
 * place a move starts from when it was never reported (a new picture's own place).
 */
class StickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Always two entries, and either may be null until addSticker fills it.
     */
    val stickers = arrayListOf<DrawableSticker?>(null, null)
    var currentIndex = 0
    var currentSticker: DrawableSticker? = null
    private var listenNewMatrix: ((Matrix, Int) -> Unit)? = null
    private val unplaced = HashSet<Int>()
    private val reported = HashMap<Int, Matrix>()
    /**
     * downMatrix is the base each move builds on, reset when fingers go down or up. startMatrix
     * stays the place from the first finger's down for the whole gesture.
     */
    private val downMatrix = Matrix()
    private val startMatrix = Matrix()
    private var startX = 0f
    private var startY = 0f
    private var startDistance = 0f
    private var startAngle = 0f
    private var moved = false

    /**
     * With nothing focused this is a fresh identity Matrix that nothing keeps.
     */
    val currentMoveMatrix: Matrix get() = currentSticker?.matrix ?: Matrix()

    fun setListenNewMatrix(listener: (Matrix, Int) -> Unit) {
        listenNewMatrix = listener
    }

    fun setFocusSticker(index: Int) {
        currentIndex = index
        currentSticker = stickers[index]
    }

    fun focusImageSticker() = setFocusSticker(1)

    fun setMoveMatrix(matrix: Matrix) {
        currentSticker?.matrix?.set(matrix)
        invalidate()
    }

    /** Puts the sticker in the focused place; one of the old one's size keeps the old matrix. */
    fun addSticker(sticker: DrawableSticker) {
        val old = stickers[currentIndex]
        stickers[currentIndex] = sticker
        currentSticker = sticker
        // A sticker of the same size keeps the old place, so swapping a 400x300 background for
        // another 400x300 keeps its move, scale and turn, and nothing is reported.
        if (old != null && old.width == sticker.width && old.height == sticker.height) {
            sticker.matrix.set(old.matrix)
        } else if (width == 0) {
            unplaced.add(currentIndex)
        } else {
            place(currentIndex)
        }
        invalidate()
    }

    /** Centres a sticker; the first place of each index is reported. */
    fun place(index: Int) {
        val sticker = stickers[index] ?: return
        // Integer sizes are subtracted before halving, so a 200x100 sticker in a 1000x800 view
        // goes to (400, 350).
        sticker.matrix.setTranslate((width - sticker.width) / 2f, (height - sticker.height) / 2f)
        if (index !in reported) report(sticker.matrix, index)
    }

    private fun report(matrix: Matrix, index: Int) {
        // Both the stored and the sent matrix are copies, so later moves change neither.
        reported[index] = Matrix(matrix)
        listenNewMatrix?.invoke(Matrix(matrix), index)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        for (index in unplaced) place(index)
        unplaced.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (sticker in stickers) sticker?.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Slot 1 is checked first so the cut-out wins where the two overlap. A touch on
                // neither returns false, and the rest of that gesture is not delivered here.
                val index = (1 downTo 0).firstOrNull { stickers[it]?.contains(event.x, event.y) == true }
                    ?: return false
                setFocusSticker(index)
                downMatrix.set(currentMoveMatrix)
                startMatrix.set(currentMoveMatrix)
                startX = event.x
                startY = event.y
                moved = false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                downMatrix.set(currentMoveMatrix)
                // The second finger rebases on the current place and makes the fingers' midpoint
                // the pivot.
                startX = (event.getX(0) + event.getX(1)) / 2
                startY = (event.getY(0) + event.getY(1)) / 2
                startDistance = distance(event)
                startAngle = angle(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Each move starts from downMatrix, not from the last frame. For example, fingers
                // going from 100 to 200 px apart scale by 2 about the start midpoint, then the
                // midpoint's shift is added.
                val matrix = Matrix(downMatrix)
                if (event.pointerCount > 1 && startDistance > 0) {
                    val midX = (event.getX(0) + event.getX(1)) / 2
                    val midY = (event.getY(0) + event.getY(1)) / 2
                    val scale = distance(event) / startDistance
                    matrix.postScale(scale, scale, startX, startY)
                    matrix.postRotate(angle(event) - startAngle, startX, startY)
                    matrix.postTranslate(midX - startX, midY - startY)
                } else {
                    matrix.postTranslate(event.x - startX, event.y - startY)
                }
                setMoveMatrix(matrix)
                moved = true
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Returns to one-finger drag, rebased on the finger that stays, so the sticker
                // does not jump.
                startDistance = 0f
                downMatrix.set(currentMoveMatrix)
                val keep = if (event.actionIndex == 0) 1 else 0
                startX = event.getX(keep)
                startY = event.getY(keep)
            }
            MotionEvent.ACTION_UP -> if (moved) {
                if (reported[currentIndex] != startMatrix) report(startMatrix, currentIndex)
                report(currentMoveMatrix, currentIndex)
            }
        }
        return true
    }

    private fun distance(event: MotionEvent) =
        Math.hypot((event.getX(0) - event.getX(1)).toDouble(), (event.getY(0) - event.getY(1)).toDouble()).toFloat()

    /**
     * Degrees of the line from finger 0 to finger 1, whose change from startAngle is the turn.
     */
    private fun angle(event: MotionEvent) =
        Math.toDegrees(Math.atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())).toFloat()
}
