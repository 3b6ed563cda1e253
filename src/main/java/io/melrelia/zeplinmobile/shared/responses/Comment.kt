/*
 * Holds one comment's author, text, id and integer update value; defaults let payloads missing
 * fields still decode.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

@Serializable
data class Comment(
    val author: Author = Author(),
    val content: String = "",
    val id: String = "",
    val updated: Int = 0
): java.io.Serializable
