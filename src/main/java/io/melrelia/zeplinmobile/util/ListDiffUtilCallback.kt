/*
 * Compares two lists of JSON responses for DiffUtil. Items match by id and contents match by
 * equality, and each changed pair comes back as a payload that holds both versions.
 */
package io.melrelia.zeplinmobile.util

import androidx.recyclerview.widget.DiffUtil
import io.melrelia.zeplinmobile.shared.responses.JsonResponse

class ListDiffUtilCallback<T : JsonResponse>(
    private val oldItems: List<T>,
    private val newItems: List<T>
) : DiffUtil.Callback() {

  override fun getOldListSize(): Int {
    return oldItems.size
  }

  override fun getNewListSize(): Int {
    return newItems.size
  }

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return oldItems[oldItemPosition].id == newItems[newItemPosition].id
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return oldItems[oldItemPosition] == newItems[newItemPosition]
  }

  /**
   * DiffUtil asks for this only for items with the same id whose contents differ, so adapters can
   * bind from both the old and the new item.
   */
  override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
    return ListItemChange(
        oldItem = oldItems[oldItemPosition],
        newItem = newItems[newItemPosition]
    )
  }
}
