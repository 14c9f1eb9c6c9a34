package splash

/**
 * The splash screen as its view model sees it.
 */
interface SplashView
