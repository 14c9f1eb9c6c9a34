// Stand-ins for Crashlytics internals under their R8 names (firebase-crashlytics is not served): the
// breadcrumb handler o_2 with its core (a), the core's start time (d) and controller (g), the controller's
// background worker (e_2) that runs (x) the log-writing task l_2, which keeps no log here.
package S5

class o_2(@JvmField val a: CrashlyticsCore)

class CrashlyticsCore(@JvmField val d: Long, @JvmField val g: CrashlyticsController)

class CrashlyticsController {
    @JvmField
    val e_2 = CrashlyticsBackgroundWorker()
}

class CrashlyticsBackgroundWorker {
    fun x(task: Runnable) {
        task.run()
    }
}

class l_2(controller: CrashlyticsController, timestamp: Long, message: String) : Runnable {
    override fun run() {
    }
}
