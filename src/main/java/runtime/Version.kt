/*
 * Fixed version 1.9.21 packed into one Int as major shl 16 plus minor shl 8 plus patch: 65536 +
 * 2304 + 21 = 67861. Equality, hashing and ordering all use that single number, and CURRENT is a
 * shared instance.
 */
package runtime

class Version : Comparable<Version> {
    @JvmField
    val version: Int

    init {
        if (1 !in 0..255 || 9 !in 0..255 || 21 !in 0..255) {
            throw IllegalArgumentException("Version components are out of range: " + "1" + '.' + "9" + '.' + "21")
        }
        version = (1 shl 16) + (9 shl 8) + 21
    }

    override fun compareTo(other: Version): Int {
        return version - other.version
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherVersion = other as? Version ?: return false
        return version == otherVersion.version
    }

    override fun hashCode(): Int {
        return version
    }

    override fun toString(): String {
        return "1" + '.' + "9" + '.' + "21"
    }

    companion object {
        @JvmField
        val CURRENT = Version()
    }
}
