package settings

/**
 * The settings screen that SettingPresenter acts for.
 */
interface SettingView
