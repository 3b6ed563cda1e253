// Stand-in for Groupie's view-binding item (com.xwray.groupie.viewbinding), written from this app's callers.
package com.xwray.groupie.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

abstract class BindableItem<T : ViewBinding> : Item() {
    abstract fun bind(viewBinding: T, position: Int)
    abstract fun initializeViewBinding(view: View): T

    override fun createViewHolder(itemView: View): GroupieViewHolder =
        GroupieViewHolder(initializeViewBinding(itemView))

    @Suppress("UNCHECKED_CAST")
    override fun bindViewHolder(viewHolder: GroupieViewHolder, position: Int) =
        bind(viewHolder.binding as T, position)
}
