/*
 * Serializable request body whose single text field is written under the JSON key content.
 */
package io.melrelia.zeplinmobile.shared.requests

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateCommentBodyRequest(
    @SerialName("content")
    val commentText: String = ""
)
