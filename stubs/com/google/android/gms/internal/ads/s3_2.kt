// Stand-in for a Google Mobile Ads input stream class (R8 name s3_2) whose bytes the app's
// readAllBytes copies.
package com.google.android.gms.internal.ads

import java.io.InputStream

abstract class s3_2 : InputStream()
