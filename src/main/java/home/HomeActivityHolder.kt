package home

/**
 * The screen that HomeViewModel acts for.
 */
interface HomeActivityHolder
