/*
 * Two note states that encode as the lowercase strings "open" and "resolved".
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class NoteStatus {
    @SerialName("open")
    OPEN,

    @SerialName("resolved")
    RESOLVED,
}
