/*
 * Image dimensions and source URL decoded from JSON, with original_url mapped to originalUrl and
 * absent fields left as empty strings.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Image(
    val width: String = "",
    val height: String = "",
    @SerialName("original_url") val originalUrl: String = "",
) {
    // Images are compared by their dimensions only; originalUrl is ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Image) return false
        return width == other.width && height == other.height
    }

    /**
     * Hashes only width and height, so images that equals treats as equal always share a hash
     * code.
     */
    override fun hashCode(): Int = (217 + width.hashCode()) * 31 + height.hashCode()
}
