// Stand-in for the ads wrapper's banner request config.
package adconfig

class BannerConfig(var bannerType: Int) {
    var adUnitId: String = ""
    var maxHeight: Int = 0
    var minHeight: Int = 0
}
