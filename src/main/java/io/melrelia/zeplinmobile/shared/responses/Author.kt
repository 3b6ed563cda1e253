/*
 * Author data for kotlinx serialization; any absent field becomes an empty string, and the class
 * also implements java.io.Serializable.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.Serializable

@Serializable
data class Author(
  val avatar : String = "",
  val email : String = "",
  val emotar : String = "",
  val id : String = "",
  val username : String = ""
) : java.io.Serializable
