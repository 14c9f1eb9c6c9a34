package app.remove

/**
 * The screen that hosts object removal.
 */
interface RemoveHost
