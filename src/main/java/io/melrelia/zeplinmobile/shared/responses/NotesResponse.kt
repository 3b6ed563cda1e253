/*
 * Models a note decoded by kotlinx.serialization, also storable through java.io.Serializable.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing JSON fields decode as empty values and OPEN status.
 */
@Serializable
data class NotesResponse(
    val color: Color = Color(),
    val comments: List<Comment> = emptyList(),
    val created: Int = 0,
    val creator: Creator = Creator(),
    override val id: String = "",
    val order: Int = 0,
    val position: Position = Position(),
    val status: NoteStatus = NoteStatus.OPEN
) : JsonResponse, java.io.Serializable
