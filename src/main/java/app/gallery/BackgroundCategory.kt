package app.gallery

typealias TabType = BackgroundCategory

/** The background tabs, in their order on screen; key names the folder of their pictures. */
enum class BackgroundCategory(val key: String) {
    Color("color"), Upload("upload"), Gradient("gradient"), Botanic("botanic"), Studio("studio"),
    Holiday("holiday"), Bokeh("bokeh")
}
