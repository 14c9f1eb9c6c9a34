// Stand-in for Crashlytics' BreadcrumbSource (R8 name b_2; firebase-crashlytics is not served): registers the
// breadcrumb handler (f).
package Q5

interface b_2 {
    fun f(receiver: S5.o_2?)
}
