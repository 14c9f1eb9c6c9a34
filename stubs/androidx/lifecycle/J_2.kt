// Stand-in for the R8 lambda class androidx.lifecycle's ViewModelInitializer takes as its
// initializer (R8 name of a lifecycle-viewmodel 2.5+ class, not in the lifecycle 2.3.1 served here).
package androidx.lifecycle

object J_2 {
    @JvmField
    val b: Function1<Any?, Any?> = { null }
}
