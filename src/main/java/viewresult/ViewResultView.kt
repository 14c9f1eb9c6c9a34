package viewresult

/**
 * The result screen that ViewResultPresenter acts for.
 */
interface ViewResultView
