package base

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent

import androidx.lifecycle.K_2
import androidx.lifecycle.t_2
import androidx.lifecycle.v_2

import com.bumptech.glide.c_2

abstract class BaseActivity : Activity(), t_2, R.m_2 {
    private val lifecycleRegistry = v_2(this)

    /**
     * Calls Activity.dispatchKeyEvent directly, skipping the override below.
     */
    final override fun a(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val decorView = window.decorView
        // Returns true when c_2.c handles the event. Otherwise dispatch goes through c_2.d instead
        // of super.
        return if (c_2.c(decorView, event)) {
            true
        } else c_2.d(this, decorView, this, event)
    }

    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val decorView = window.decorView
        return if (c_2.c(decorView, event)) {
            true
        } else super.dispatchKeyShortcutEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        K_2.c(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Runs before super, so it is called before the state is written.
        lifecycleRegistry.g()
        super.onSaveInstanceState(outState)
    }
}
