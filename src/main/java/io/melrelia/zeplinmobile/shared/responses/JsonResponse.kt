/*
 * Lets implementers expose an id, which defaults to an empty string.
 */
package io.melrelia.zeplinmobile.shared.responses

interface JsonResponse {
    val id: String get() = ""
}
