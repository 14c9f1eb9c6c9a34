// Stand-in for the element type R8 gave kotlinx.coroutines' channel slots.
package app.coroutine

class SlotElement
