/*
 * Serializable note body: text under JSON key content, plus a position and color.
 */
package io.melrelia.zeplinmobile.shared.requests

import io.melrelia.zeplinmobile.shared.responses.Position
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only commentText has a default, so position and color must always be supplied.
 */
@Serializable
data class CreateNoteBodyRequest(
    @SerialName("content")
    val commentText: String = "",
    val position: Position,
    val color: String
)
