// Stand-in for Lottie's FileExtension (R8 moved it here as b_2; Lottie is not served): b is the extension
// text.
package app.bridge

class b_2(@JvmField val b: String)
