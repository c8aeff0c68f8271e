package utils

import app.image.getVertexModelNameWithRetry

object AiConfig {
    /** Used when the remote "vertex_model_name" stays empty (no remote config on this device). */
    const val DEFAULT_MODEL_NAME = "gemini-1.5-flash"

    /** The assistant's model name: the remote value, polled 3 times (500, 1000, 2000 ms apart). */
    suspend fun fetchModelName(): String =
        getVertexModelNameWithRetry(500, 3, 2.0).ifEmpty { DEFAULT_MODEL_NAME }
}
