// Stands in for Vertex AI in Firebase (com.google.firebase:firebase-vertexai, not served): nothing is sent
// anywhere; each reply is made on the device from the words of the chat's user turns.
package com.google.firebase.vertexai

import com.google.firebase.vertexai.type.Content
import com.google.firebase.vertexai.type.GenerateContentResponse
import com.google.firebase.vertexai.type.GenerationConfig
import com.google.firebase.vertexai.type.SafetySetting
import com.google.firebase.vertexai.type.TextPart
import com.google.firebase.vertexai.type.content

class FirebaseVertexAI private constructor() {

    fun generativeModel(
        modelName: String,
        generationConfig: GenerationConfig? = null,
        safetySettings: List<SafetySetting>? = null,
        systemInstruction: Content? = null,
    ) = GenerativeModel(modelName, generationConfig, safetySettings, systemInstruction)

    companion object {
        @JvmStatic
        val instance = FirebaseVertexAI()
    }
}

class GenerativeModel internal constructor(
    val modelName: String,
    private val generationConfig: GenerationConfig?,
    private val safetySettings: List<SafetySetting>?,
    private val systemInstruction: Content?,
) {
    /**
     * Replies with the most used words (4 letters or more) of the user turns, most used first and
     * at most 12 (or maxOutputTokens); with no such word, with the user text itself.
     */
    suspend fun generateContent(vararg prompt: Content): GenerateContentResponse {
        val text = prompt.filter { it.role == "user" }.flatMap { it.parts }.filterIsInstance<TextPart>()
            .joinToString(" ") { it.text }
        val words = Regex("\\p{L}[\\p{L}\\p{N}'-]*").findAll(text).map { it.value.lowercase() }
            .filter { it.length >= 4 }.toList()
        val counts = words.groupingBy { it }.eachCount()
        val top = counts.keys.sortedByDescending { counts[it] }
            .take(minOf(12, generationConfig?.maxOutputTokens ?: 12))
        return GenerateContentResponse(if (top.isEmpty()) text.trim() else top.joinToString(", "))
    }
}

class Chat(private val model: GenerativeModel, val history: MutableList<Content> = ArrayList()) {

    suspend fun sendMessage(prompt: String): GenerateContentResponse {
        val turn = content { text(prompt) }
        val response = model.generateContent(*history.toTypedArray(), turn)
        history.add(turn)
        history.add(content("model") { text(response.text.orEmpty()) })
        return response
    }
}
