/*
 * Holds one screen decoded from JSON by kotlinx.serialization; every property has a default, so
 * absent keys give empty strings, zero timestamps, no tags, or default Image and Section.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The version and note counts come from snake_case keys and are kept as strings.
 */
@Serializable
data class ScreensResponse(
    override val id : String = "",
    val created: Long = 0,
    val updated: Long = 0,
    val description: String = "",
    val tags: List<String> = emptyList(),
    val name: String = "",
    val image: Image = Image(),
    val section: Section = Section(),
    @SerialName("number_of_versions")
    val numberOfVersions: String = "",
    @SerialName("number_of_notes")
    val numberOfNotes: String = ""
) : JsonResponse
