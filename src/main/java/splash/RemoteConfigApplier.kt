/*
 * Keeps all the ad switches in one table, so the defaults handed to remote config and the values
 * read back use the same keys. remoteConfigDefaults takes a snapshot of the AppAds fields as they
 * currently stand. applyRemoteConfig then writes the fetched values over those same fields. The
 * defaults therefore have to be taken before any apply, or they would hold already-applied values.
 */
package splash

import com.facebook.appevents.AppAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.reflect.KMutableProperty0

/** Each remote ad switch and the AppAds field it sets. */
private val switches: List<Pair<String, KMutableProperty0<Boolean>>> = listOf(
    "native_language" to AppAds::showNativeLanguage,
    "native_language_2" to AppAds::showNativeLanguage2,
    "native_language_setting" to AppAds::showNativeLanguageSetting,
    "native_permission" to AppAds::showNativePermission,
    "native_permission_sheet" to AppAds::showNativePermissionSheet,
    "native_permission_media" to AppAds::showNativePermissionMedia,
    "native_permission_notification" to AppAds::showNativePermissionNotification,
    "banner_splash" to AppAds::showBanner,
    "inter_onboarding" to AppAds::showInterOnboarding,
    "inter_home" to AppAds::showInterHome,
    "native_home" to AppAds::showNativeHome,
    "collapsible_crop" to AppAds::showCollapsibleCrop,
    "collapsible_remove" to AppAds::showCollapsibleRemove,
    "collapsible_remove_bg" to AppAds::showCollapsibleRemoveBg,
    "native_guide" to AppAds::showNativeGuide,
    "inter_guide" to AppAds::showInterGuide,
    "native_tool_list" to AppAds::showNativeToolList,
    "native_gallery" to AppAds::showNativeGallery,
    "native_result" to AppAds::showNativeResult,
)

/** The app's own values: every switch as AppAds starts, no servers to ping. */
fun remoteConfigDefaults(): Map<String, Any> =
    switches.associate { (key, field) -> key to field.get() } + mapOf("banner_refresh" to AppAds.N, "PING_URL" to "")

/**
 * Overwrites every listed AppAds field. A key with neither a fetched nor a default value reads as
 * false, and banner_refresh reads as 0.
 */
fun applyRemoteConfig(viewModel: SplashViewModel) {
    // This is the same cast SplashViewModel.setup makes, and it throws if target holds anything
    // else.
    val remoteConfig = viewModel.remoteConfigService.target as FirebaseRemoteConfig
    switches.forEach { (key, field) -> field.set(remoteConfig.getBoolean(key)) }
    AppAds.N = remoteConfig.getLong("banner_refresh")
}
