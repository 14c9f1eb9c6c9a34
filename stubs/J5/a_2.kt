// Stand-ins for Firebase's executor qualifiers under their R8 names: @Background (a_2),
// @Blocking (b_2), @Lightweight (c_2) and @UiThread (d_2).
package J5

annotation class a_2

annotation class b_2

annotation class c_2

annotation class d_2
