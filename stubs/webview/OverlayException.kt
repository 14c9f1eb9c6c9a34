// Stand-in for Google Mobile Ads' overlay exception (a web view that cannot be overlaid); not served.
package webview

class OverlayException(message: String) : Exception(message)
