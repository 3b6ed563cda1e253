/*
 * Shows each member's user as a small avatar row, with the emotar when one is set and the
 * circle-cropped avatar image loaded with Coil. items is a plain property, so whoever assigns it
 * must tell the adapter that the data changed before new rows appear.
 */
package io.melrelia.zeplinmobile.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import io.melrelia.zeplinmobile.R
import io.melrelia.zeplinmobile.databinding.OneMemberAvatarBinding
import io.melrelia.zeplinmobile.shared.responses.MemberResponse
import io.melrelia.zeplinmobile.shared.responses.UserResponse
import android.view.View
import java.util.ArrayList

class MemberAvatarsAdapter : RecyclerView.Adapter<MemberAvatarsAdapter.MemberViewHolder>() {

    class MemberViewHolder(private val itemBinding: OneMemberAvatarBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(user: UserResponse) {
            // Here the emotar is checked for null, not for an empty string as in the comment rows.
            itemBinding.emotar.visibility = if (user.emotar != null) View.VISIBLE else View.GONE
            if (user.emotar != null) {
                itemBinding.emotar.text = user.emotar
            }
            // The image is hidden only when there is no avatar and an emotar stands in. With
            // neither, the profile icon shows, because Coil uses the fallback for null data.
            itemBinding.avatarImage.visibility = if (user.avatar == null && user.emotar != null) View.GONE else View.VISIBLE
            itemBinding.avatarImage.load(user.avatar) {
                crossfade(true)
                placeholder(R.drawable.ic_menu_profile)
                fallback(R.drawable.ic_menu_profile)
                error(R.drawable.ic_menu_profile)
                transformations(CircleCropTransformation())
            }
        }

    }

    var items: List<MemberResponse> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val itemBinding =
            OneMemberAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MemberViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item.user)
    }


}
