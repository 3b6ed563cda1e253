/*
 * Holds one project decoded by kotlinx.serialization, with snake_case keys mapped through
 * SerialName and every field defaulted, so absent keys decode to empty strings, zeros or default
 * nested objects. Equality and hashing are overridden as a pair over the same fields, which keeps
 * instances consistent as set members and map keys.
 */
package io.melrelia.zeplinmobile.shared.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProjectResponse(

  override val id: String = "",
  val name: String = "",
  val thumbnail: String = "",
  val platform: String = "",
  val status: String = "",
  @SerialName("scene_url") val sceneUrl: String = "",
  val created: Long = 0L,
  val updated: Long = 0L,
  @SerialName("number_of_screens") val numberOfScreens: Int = 0,
  @SerialName("number_of_components") val numberOfComponents: Int = 0,
  @SerialName("number_of_text_styles") val numberOfTextStyles: Int = 0,
  @SerialName("number_of_colors") val numberOfColors: Int = 0,
  @SerialName("number_of_members") val numberOfMembers: Int = 0,
  val organization: Organization = Organization(),
  @SerialName("linked_styleguide") val linkedStyleGuide: LinkedStyleGuide = LinkedStyleGuide()

) : JsonResponse {

  // Equality ignores thumbnail, sceneUrl and organization.
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProjectResponse) return false
    return id == other.id &&
      name == other.name &&
      platform == other.platform &&
      status == other.status &&
      created == other.created &&
      updated == other.updated &&
      numberOfScreens == other.numberOfScreens &&
      numberOfComponents == other.numberOfComponents &&
      numberOfTextStyles == other.numberOfTextStyles &&
      numberOfColors == other.numberOfColors &&
      numberOfMembers == other.numberOfMembers &&
      linkedStyleGuide == other.linkedStyleGuide
  }

  /**
   * Covers exactly the fields equals compares, so equal instances hash alike; each step multiplies
   * by 31 and adds the next hash, starting from 7, e.g. an empty id gives 31*7+0=217.
   */
  override fun hashCode(): Int {
    var result = 7
    result = 31 * result + id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + platform.hashCode()
    result = 31 * result + status.hashCode()
    // Long.hashCode folds the 64-bit timestamp into an Int.
    result = 31 * result + created.hashCode()
    result = 31 * result + updated.hashCode()
    // Int counts are added as they are, with no hashing call.
    result = 31 * result + numberOfScreens
    result = 31 * result + numberOfComponents
    result = 31 * result + numberOfTextStyles
    result = 31 * result + numberOfColors
    result = 31 * result + numberOfMembers
    result = 31 * result + linkedStyleGuide.hashCode()
    return result
  }

  companion object {
    /**
     * A compile-time constant reached as ProjectResponse.STATUS_ACTIVE.
     */
    const val STATUS_ACTIVE: String = "active"
  }

}
