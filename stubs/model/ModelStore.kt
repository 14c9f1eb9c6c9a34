// Stand-in for the Facebook SDK's ModelManager under this name: no model is ever fetched.
package model

import org.json.JSONObject

class ModelStore {
    fun fetchModels(): JSONObject? = null

    fun addModels(models: JSONObject) {}

    fun enableModels() {}

    companion object {
        @JvmField
        val instance = ModelStore()
    }
}
