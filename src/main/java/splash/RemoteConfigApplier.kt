package splash

import com.facebook.appevents.g_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.reflect.KMutableProperty0

/** Each remote ad switch and the g_2 field it sets. */
private val switches: List<Pair<String, KMutableProperty0<Boolean>>> = listOf(
    "native_language" to g_2::o,
    "native_language_2" to g_2::p,
    "native_language_setting" to g_2::q,
    "native_permission" to g_2::v,
    "native_permission_sheet" to g_2::w,
    "native_permission_media" to g_2::T,
    "native_permission_notification" to g_2::U,
    "banner_splash" to g_2::x,
    "inter_onboarding" to g_2::y,
    "inter_home" to g_2::z,
    "native_home" to g_2::A,
    "collapsible_crop" to g_2::C,
    "collapsible_remove" to g_2::D,
    "collapsible_remove_bg" to g_2::E,
    "native_guide" to g_2::F,
    "inter_guide" to g_2::I,
    "native_tool_list" to g_2::H,
    "native_gallery" to g_2::J,
    "native_result" to g_2::M,
)

/** The app's own values: every switch as g_2 starts, no servers to ping. */
fun remoteConfigDefaults(): Map<String, Any> =
    switches.associate { (key, field) -> key to field.get() } + mapOf("banner_refresh" to g_2.N, "PING_URL" to "")

fun applyRemoteConfig(viewModel: SplashViewModel) {
    val remoteConfig = viewModel.remoteConfigService.target as FirebaseRemoteConfig
    switches.forEach { (key, field) -> field.set(remoteConfig.getBoolean(key)) }
    g_2.N = remoteConfig.getLong("banner_refresh")
}
