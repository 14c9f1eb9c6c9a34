// Stand-in for the R8 lambda class that androidx.lifecycle's ViewModelInitializer (lifecycle-viewmodel
// 2.5+, newer than the lifecycle 2.3.1 served here) takes as its initializer; b is its R8 name for the
// lambda.
package androidx.lifecycle

object InitializerLambda {
    @JvmField
    val b: Function1<Any?, Any?> = { null }
}
