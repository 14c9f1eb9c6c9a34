/*
 * Runs the settings screen. initView builds a SettingPresenter with isRated starting false, binds
 * it to the layout, creates statusOutApp, preloads an interstitial and registers a back-press
 * callback and a change listener on statusOutApp. onResume copies the stored IS_RATED flag into
 * the presenter's isRated and clears statusOutApp if it is set. Both fields it touches are created
 * in initView, so onResume must not run before it.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.screen.setting

import androidx.databinding.ObservableBoolean
import androidx.databinding.StatusOutAppCallback
import androidx.fragment.app.ScreenBackCallback

import app.ads.AppPreferences
import app.ads.ResultCallback

import app.dialog.BaseActivity

import com.torretix.magic.retouch.photoretouch.photoeditor.R

import app.databinding.BaseBinding

import settings.SettingPresenter
import settings.SettingView

class SettingActivity : BaseActivity<BaseBinding, SettingPresenter>(), SettingView {
    lateinit var statusOutApp: ObservableBoolean

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        val settingPresenter = SettingPresenter(this, this)
        // isRated gets its observable before the presenter is bound, and onResume later calls set
        // on this same object.
        settingPresenter.isRated = ObservableBoolean(false)
        presenter = settingPresenter
        (binding() as BaseBinding).setPresenter(presenter as SettingPresenter)
        // Created before the listener is attached below; any later set(false) from onResume
        // notifies that listener.
        statusOutApp = ObservableBoolean(false)
        com.bumptech.glide.AdUtils.preloadHomeInterstitial(this)
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 6))
        statusOutApp.addOnPropertyChangedCallback(StatusOutAppCallback(this, 2))
    }

    override fun onResume() {
        super.onResume()
        val settingPresenter = presenter as SettingPresenter
        AppPreferences.getInstance()
        val isRated = AppPreferences.getBoolean("IS_RATED")
        settingPresenter.isRated.set(isRated)
        if (statusOutApp.get()) {
            statusOutApp.set(false)
        }
    }

    /**
     * Builds a new ResultCallback on every call, exposed as a function that takes an Int.
     */
    fun ratingHandler(): (Int) -> Unit = ResultCallback(this, 7)
}
