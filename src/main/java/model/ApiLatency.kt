package model

/** How long one server took to answer the splash's ping, in milliseconds. */
data class ApiLatency(val name: String, val latency: Long)
