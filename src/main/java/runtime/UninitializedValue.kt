/*
 * Sentinel marking a lazy value as not yet computed, distinct from every real value including
 * null.
 */
package runtime

object UNINITIALIZED_VALUE
