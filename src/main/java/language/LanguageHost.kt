package language

/**
 * The language screen as its list presenter sees it.
 */
interface LanguageHost
