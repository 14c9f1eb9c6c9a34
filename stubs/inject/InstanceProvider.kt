// Stand-in for javax.inject's Provider in its R8 form.
package inject

interface InstanceProvider {
    fun get(): Any?
}
