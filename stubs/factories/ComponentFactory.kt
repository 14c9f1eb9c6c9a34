// Stand-in for Firebase's ComponentFactory.
package factories

import components.ComponentContainer

interface ComponentFactory {
    fun create(container: ComponentContainer): Any?
}
