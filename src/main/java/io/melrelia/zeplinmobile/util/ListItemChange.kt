/*
 * Payload that pairs the old and new versions of one list item.
 */
package io.melrelia.zeplinmobile.util

import io.melrelia.zeplinmobile.shared.responses.JsonResponse

data class ListItemChange<T : JsonResponse>(val oldItem: T, val newItem: T)
