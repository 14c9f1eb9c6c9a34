package viewmodel

import androidx.lifecycle.J_2

class ViewModelInitializer<T>(
    val clazz: Class<T>
) {
    val initializer: Function1<*, *> = J_2.b
}
