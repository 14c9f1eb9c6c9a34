package app.gallery

/**
 * The crop screen's frame chips, in list order.
 */
enum class FrameType {
    Custom, Original, TikTok, Type11, Type23, Type34, Type32, Type43, Type45, Type54, Type916, Type169
}
