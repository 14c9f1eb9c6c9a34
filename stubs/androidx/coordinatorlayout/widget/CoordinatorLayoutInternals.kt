// Stand-in for CoordinatorLayout's R8 name p of its package-private onChildViewsChanged(int)
// (coordinatorlayout 1.1), which its own pre-draw listener calls.
package androidx.coordinatorlayout.widget

fun CoordinatorLayout.p(type: Int) = onChildViewsChanged(type)
