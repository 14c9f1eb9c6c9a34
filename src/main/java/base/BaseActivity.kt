/*
 * Gives activities a base that routes key and shortcut events through the AndroidX
 * KeyEventDispatcher before the view hierarchy sees them, and attaches a ReportFragment when the
 * activity is created. It also holds a LifecycleRegistry, which it moves to CREATED just before
 * instance state is saved.
 */
package base

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent

import androidx.core.view.KeyEventDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment

abstract class BaseActivity : Activity(), LifecycleOwner, KeyEventDispatcher.Component {
    /**
     * Registry owned by this activity; the only state set on it here is CREATED, in
     * onSaveInstanceState.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Component callback: KeyEventDispatcher calls it to reach the plain Activity dispatch, which
     * avoids recursing into the override below.
     */
    final override fun superDispatchKeyEvent(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decorView = window.decorView
        // Returns true when dispatchBeforeHierarchy handles the event. Otherwise dispatch goes through
        // KeyEventDispatcher.dispatchKeyEvent instead of super.
        return if (KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) {
            true
        } else KeyEventDispatcher.dispatchKeyEvent(this, decorView, this, event)
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val decorView = window.decorView
        return if (KeyEventDispatcher.dispatchBeforeHierarchy(decorView, event)) {
            true
        } else super.dispatchKeyShortcutEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment that reports this activity's lifecycle events.
        ReportFragment.injectIfNeededIn(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onSaveInstanceState(outState)
    }
}
