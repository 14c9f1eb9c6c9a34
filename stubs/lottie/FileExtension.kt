// Stand-in for Lottie's FileExtension (R8 moved it into app.bridge; Lottie is not served): b (its R8 name) is
// the extension text.
package lottie

class FileExtension(@JvmField val b: String)
