/*
 * Decodes a created note's id with kotlinx.serialization; unlike the comment response, it
 * implements no JsonResponse interface.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

/**
 * Because id has a default, a payload without an id field still decodes.
 */
@Serializable
data class CreateNoteResponse(
    val id: String = "",
)
