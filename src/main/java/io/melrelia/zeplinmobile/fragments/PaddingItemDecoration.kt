/*
 * Pads the first list item on the left and the last on the right by one dimension resource,
 * leaving the items between unpadded.
 */
package io.melrelia.zeplinmobile.fragments

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melrelia.zeplinmobile.R

class PaddingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

  private val startPadding = context.resources.getDimension(R.dimen.members_avatar_start_padding).toInt()

  override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
    val itemPosition = recyclerView.getChildAdapterPosition(view)
    val lastPosition = recyclerView.adapter?.itemCount?.minus(1)
    // Because of the else, a single-item list gets only the left padding; with no adapter, only
    // the first item is padded.
    if (itemPosition == 0) {
      outRect.left = startPadding
    } else if (lastPosition != null && itemPosition == lastPosition) {
      outRect.right = startPadding
    }
  }
}
