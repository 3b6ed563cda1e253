/*
 * Serializable organization record; an id, name or logo missing from decoded data becomes an empty
 * string.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

@Serializable
data class Organization(
    val id:String = "",
    val name:String = "",
    val logo:String = ""
)
