// Stands in for the types of Vertex AI in Firebase (com.google.firebase:firebase-vertexai, not served) that the
// assistant uses; see FirebaseVertexAI.
package com.google.firebase.vertexai.type

interface Part

class TextPart(val text: String) : Part

class Content(val role: String? = "user", val parts: List<Part>) {
    class Builder {
        var role: String? = "user"
        private val parts = ArrayList<Part>()

        fun text(text: String) = apply { parts.add(TextPart(text)) }

        fun build() = Content(role, parts)
    }
}

fun content(role: String? = "user", init: Content.Builder.() -> Unit): Content =
    Content.Builder().apply { this.role = role }.apply(init).build()

class GenerateContentResponse internal constructor(val text: String?)

/**
 * Firebase's GenerationConfig also has fields such as candidateCount and stopSequences; only these
 * five are kept.
 */
class GenerationConfig private constructor(
    val temperature: Float?,
    val topK: Int?,
    val topP: Float?,
    val maxOutputTokens: Int?,
    val responseMimeType: String?,
) {
    class Builder {
        @JvmField var temperature: Float? = null
        @JvmField var topK: Int? = null
        @JvmField var topP: Float? = null
        @JvmField var maxOutputTokens: Int? = null
        @JvmField var responseMimeType: String? = null

        fun build() = GenerationConfig(temperature, topK, topP, maxOutputTokens, responseMimeType)
    }
}

fun generationConfig(init: GenerationConfig.Builder.() -> Unit): GenerationConfig =
    GenerationConfig.Builder().apply(init).build()

class SafetySetting(val harmCategory: HarmCategory, val threshold: HarmBlockThreshold)

enum class HarmCategory { HARASSMENT, HATE_SPEECH, SEXUALLY_EXPLICIT, DANGEROUS_CONTENT }

/**
 * Firebase has more thresholds, such as MEDIUM_AND_ABOVE and NONE; only ONLY_HIGH is kept.
 */
enum class HarmBlockThreshold { ONLY_HIGH }
