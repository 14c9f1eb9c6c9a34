/*
 * Pairs a class with the fixed InitializerLambda.b function value.
 */
package viewmodel

import androidx.lifecycle.InitializerLambda

class ViewModelInitializer<T>(
    val clazz: Class<T>
) {
    val initializer: Function1<*, *> = InitializerLambda.b
}
