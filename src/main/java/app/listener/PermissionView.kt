package app.listener

/**
 * The permission screen as its presenter sees it.
 */
interface PermissionView
