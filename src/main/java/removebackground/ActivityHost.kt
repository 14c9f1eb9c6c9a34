package removebackground

/** The screen that hosts the background editor. */
interface ActivityHost
