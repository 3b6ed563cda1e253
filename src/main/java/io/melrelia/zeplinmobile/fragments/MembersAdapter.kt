/*
 * Lists members in a RecyclerView, each row showing the username, an optional emotar text and a
 * circle-cropped avatar loaded with Coil, and hands the tapped member to itemClickListener.
 * Filtering works on a snapshot: canFilter stores the current items in initialItems on its first
 * call, and filter rebuilds items from that snapshot by username prefix. canFilter must therefore
 * run before filter, because with no snapshot filter leaves the list empty.
 */
package io.melrelia.zeplinmobile.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import io.melrelia.zeplinmobile.R
import io.melrelia.zeplinmobile.databinding.OneMemberBinding
import io.melrelia.zeplinmobile.shared.responses.MemberResponse

class MembersAdapter(
  private val itemClickListener: (MemberResponse) -> Unit
) : RecyclerView.Adapter<MembersAdapter.MemberViewHolder>() {

  var items: MutableList<MemberResponse> = mutableListOf()
  /**
   * Set once, by canFilter, to the list items holds then; filter reassigns items, so the snapshot
   * keeps the full list.
   */
  var initialItems: List<MemberResponse>? = null

  fun filter(prefix: String) {
    // Case-sensitive prefix match where an empty prefix keeps everyone, e.g. "an" over anna, andy
    // and bob keeps two rows.
    items = initialItems?.filter { it.user.username.startsWith(prefix) }?.toMutableList() ?: mutableListOf()
    println("=== filter() prefix $prefix cnt ${items.size}")
    notifyDataSetChanged()
  }

  fun canFilter(prefix: String): Boolean {
    if (initialItems == null) {
      initialItems = items
    }

    val selected = initialItems?.filter { it.user.username.startsWith(prefix) }
    // A prefix that already equals the only matching username, e.g. "anna" matching just anna,
    // gives false; otherwise the result is true when any username starts with the prefix.
    if (selected?.size == 1 && prefix == selected[0].user.username) {
      return false
    }

    initialItems!!.forEach { member ->
      if (member.user.username.startsWith(prefix)) {
        return true
      }
    }

    return false
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
    val binding = OneMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return MemberViewHolder(binding, itemClickListener)
  }

  override fun onBindViewHolder(holder: MemberViewHolder, pos: Int) {
    holder.bind(items[pos])
  }

  override fun getItemCount(): Int = items.size

  inner class MemberViewHolder(private val itemBinding: OneMemberBinding, val itemClickListener: (MemberResponse) -> Unit) : RecyclerView.ViewHolder(itemBinding.root) {

    init {
      itemView.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
          // Reads items at tap time, so after filter() the member comes from the filtered list. A
          // row not yet placed after filter(), or detached, has no position.
          if (adapterPosition != RecyclerView.NO_POSITION) itemClickListener(items[adapterPosition])
        }
      })
    }

    fun bind(member: MemberResponse) {
      itemBinding.username.text = member.user.username

      itemBinding.emotar.visibility = if (member.user.emotar != null) View.VISIBLE else View.GONE
      if (member.user.emotar != null) {
        itemBinding.emotar.text = member.user.emotar
      }

      // The avatar is hidden only when there is no avatar but an emotar exists; with neither, the
      // row shows the profile fallback drawable.
      itemBinding.avatarImage.visibility = if (member.user.avatar == null && member.user.emotar != null) View.GONE else View.VISIBLE

      itemBinding.avatarImage.load(member.user.avatar) {
        crossfade(true)
        placeholder(R.drawable.ic_menu_profile)
        fallback(R.drawable.ic_menu_profile)
        error(R.drawable.ic_menu_profile)
        transformations(CircleCropTransformation())
      }
    }
  }
}
