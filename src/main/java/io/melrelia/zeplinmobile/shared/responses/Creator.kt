/*
 * User record for kotlinx and Java serialization; absent fields decode as empty strings.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

@Serializable
data class Creator(
    val avatar: String = "",
    val email: String = "",
    val emotar: String = "",
    val id: String = "",
    val username: String = "",
) : java.io.Serializable
