package removebackground

/**
 * Kind of a step-2 history entry: the first three are backgrounds (applied by applyBackground),
 * then blur, then a sticker transform; Other is the seed entry.
 */
enum class BackgroundType {
    UriString, ColorCode, Asset, BlurSize, ChangeSize, Other
}
