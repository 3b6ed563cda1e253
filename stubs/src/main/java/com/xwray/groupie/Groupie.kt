// Stand-in for the Groupie library (com.xwray.groupie), written from this app's callers.
package com.xwray.groupie

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Something that supplies a run of adapter rows. */
interface Group {
    val itemCount: Int
    fun getItem(position: Int): Item
}

internal fun itemAt(groups: List<Group>, position: Int): Item {
    var p = position
    for (group in groups) {
        if (p < group.itemCount) return group.getItem(p)
        p -= group.itemCount
    }
    throw IndexOutOfBoundsException("position $position")
}

/** One row; its layout id is also its view type. */
abstract class Item : Group {
    override val itemCount: Int get() = 1
    override fun getItem(position: Int): Item = this
    abstract fun getLayout(): Int
    abstract fun createViewHolder(itemView: View): GroupieViewHolder
    abstract fun bindViewHolder(viewHolder: GroupieViewHolder, position: Int)
}

open class GroupieViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

interface ExpandableItem {
    fun setExpandableGroup(onToggleListener: ExpandableGroup)
}

/** A header item followed by children that are shown only while expanded. */
class ExpandableGroup(private val header: Group, isExpanded: Boolean = false) : Group {
    var isExpanded: Boolean = isExpanded
        private set
    private val children = mutableListOf<Group>()
    internal var onChanged: (() -> Unit)? = null

    init {
        (header as? ExpandableItem)?.setExpandableGroup(this)
    }

    fun addAll(groups: Collection<Group>) {
        children.addAll(groups)
        onChanged?.invoke()
    }

    fun onToggleExpanded() {
        isExpanded = !isExpanded
        onChanged?.invoke()
    }

    override val itemCount: Int
        get() = header.itemCount + if (isExpanded) children.sumOf { it.itemCount } else 0

    override fun getItem(position: Int): Item = itemAt(listOf(header) + children, position)
}

@SuppressLint("NotifyDataSetChanged")
open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>() {
    private val groups = mutableListOf<Group>()
    private var onItemClickListener: ((Item, View) -> Unit)? = null
    private val onGroupChanged = { notifyDataSetChanged() }

    fun setOnItemClickListener(listener: ((item: Item, view: View) -> Unit)?) {
        onItemClickListener = listener
    }

    fun add(group: Group) {
        (group as? ExpandableGroup)?.onChanged = onGroupChanged
        groups.add(group)
        notifyDataSetChanged()
    }

    fun clear() {
        groups.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Item = itemAt(groups, position)

    override fun getItemCount(): Int = groups.sumOf { it.itemCount }

    override fun getItemViewType(position: Int): Int = getItem(position).getLayout()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val item = (0 until itemCount).asSequence().map { getItem(it) }.first { it.getLayout() == viewType }
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return item.createViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        // Set before binding, so an item that handles its own clicks in bind replaces it.
        holder.itemView.setOnClickListener { view -> onItemClickListener?.invoke(item, view) }
        item.bindViewHolder(holder, position)
    }
}
