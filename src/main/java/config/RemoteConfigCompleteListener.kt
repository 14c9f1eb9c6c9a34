package config

import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The end of Home's remote config refresh (kind 15): whether new values were activated.
 */
class RemoteConfigCompleteListener(
    private val remoteConfig: FirebaseRemoteConfig,
    private val kind: Int,
    private val host: Activity
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) Log.d("RemoteConfig", "activated: ${task.result}")
    }
}
