package media

/**
 * The guide video screen that PlayMediaPresenter acts for.
 */
interface PlayMediaView
