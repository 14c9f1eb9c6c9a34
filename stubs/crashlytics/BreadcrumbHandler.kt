// Stand-ins for Crashlytics internals (firebase-crashlytics is not served): the breadcrumb handler with its
// core (a), the core's start time and controller (g), the controller's background worker (e_2) that runs (x)
// the log-writing task, which keeps no log here. a, g, e_2 and x are their R8 names.
package crashlytics

class BreadcrumbHandler(@JvmField val a: CrashlyticsCore)

class CrashlyticsCore(@JvmField val startTime: Long, @JvmField val g: CrashlyticsController)

class CrashlyticsController {
    @JvmField
    val e_2 = CrashlyticsBackgroundWorker()
}

class CrashlyticsBackgroundWorker {
    fun x(task: Runnable) {
        task.run()
    }
}

class WriteLogTask(controller: CrashlyticsController, timestamp: Long, message: String) : Runnable {
    override fun run() {
    }
}
