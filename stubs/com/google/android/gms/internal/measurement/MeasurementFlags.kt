// Stand-ins for Google Analytics' measurement flag holders under their R8 names (play-services-measurement
// is not served): each supplier (h4_2.c, S2_2.c, P3_2.c) hands out its flags object, each flag reads
// its default.
package com.google.android.gms.internal.measurement

class MeasurementFlag(private val value: Any?) {
    fun a(): Any? = value
}

class FlagSupplier(private val flags: Any) {
    fun get(): Any = flags
}

interface k4_2

class j4_2 : k4_2 {
    companion object {
        @JvmField val a = MeasurementFlag(false)
        @JvmField val b = MeasurementFlag(false)
    }
}

object h4_2 {
    @JvmField val c = FlagSupplier(j4_2())
}

interface Q2_2

class U2_2 : Q2_2 {
    companion object {
        @JvmField val L = MeasurementFlag(0L)
        @JvmField val R = MeasurementFlag(0L)
        @JvmField val I = MeasurementFlag(0L)
        @JvmField val b = MeasurementFlag(0L)
        @JvmField val r = MeasurementFlag(0L)
        @JvmField val z = MeasurementFlag(0L)
        @JvmField val Q = MeasurementFlag(0L)
        @JvmField val t = MeasurementFlag(0L)
        @JvmField val p = MeasurementFlag(0L)
    }
}

object S2_2 {
    @JvmField val c = FlagSupplier(U2_2())
}

interface S3_2

class R3_2 : S3_2 {
    companion object {
        @JvmField val a = MeasurementFlag(false)
        @JvmField val e = MeasurementFlag(null)
    }
}

object P3_2 {
    @JvmField val c = FlagSupplier(R3_2())
}
