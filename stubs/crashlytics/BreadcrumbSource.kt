// Stand-in for Crashlytics' BreadcrumbSource (firebase-crashlytics is not served): registers the breadcrumb
// handler (f, its R8 name).
package crashlytics

interface BreadcrumbSource {
    fun f(receiver: BreadcrumbHandler?)
}
