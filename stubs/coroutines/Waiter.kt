// Stand-in for kotlinx.coroutines' internal Waiter interface.
package coroutines

interface Waiter
