/*
 * Feeds a RecyclerView of projects, each row showing the name, the platform and a thumbnail loaded
 * by Coil. Row taps are reported to the onProjectClicked callback given at construction. The list
 * is replaced only through setItems, which diffs old against new and dispatches the changes, so
 * clearing or refreshing updates only the affected rows.
 */
package io.melrelia.zeplinmobile.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import io.melrelia.zeplinmobile.databinding.OneProjectBinding
import io.melrelia.zeplinmobile.shared.responses.ProjectResponse
import io.melrelia.zeplinmobile.util.ListDiffUtilCallback

class ProjectAdapter(
    private val onProjectClicked: (ProjectResponse) -> Unit
) : RecyclerView.Adapter<ProjectAdapter.ProjectViewHolder>(
) {
    /**
     * Starts empty, so getItemCount is 0 before the first setItems; the list is replaced, not
     * changed in place.
     */
    private var items: List<ProjectResponse> = ArrayList()

    /**
     * Returns the adapter's own list, not the one last passed to setItems.
     */
    fun getItems(): List<ProjectResponse> = items

    fun setItems(newItems: List<ProjectResponse>) {
        // The diff is computed against the current items before they are replaced, and items holds
        // the new list before dispatch, because the dispatched notifications make RecyclerView
        // rebind rows from items.
        val diff = DiffUtil.calculateDiff(ListDiffUtilCallback(items, newItems))
        // Stores a new list built from each item's copy(), so later changes to the passed list do
        // not reach the adapter.
        items = newItems.map { it.copy() }
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    fun clearAll() {
        // Going through setItems dispatches the removal of every row as a diff.
        setItems(ArrayList())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        val binding =
            OneProjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProjectViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, pos: Int) {
        // pos is in range because getItemCount reports the size of this same list.
        holder.bind(items[pos])
    }

    inner class ProjectViewHolder(private val itemBinding: OneProjectBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        init {
            itemView.setOnClickListener {
                // This reads the item at the holder's current position, not the one it was first
                // bound to. A row being removed, or not yet placed after an update, has none.
                if (adapterPosition != RecyclerView.NO_POSITION) onProjectClicked(items[adapterPosition])
            }
        }

        /**
         * Each bind starts a new Coil request for the thumbnail; unlike the profile avatar, no
         * placeholder or error drawable is set.
         */
        fun bind(project: ProjectResponse) {
            itemBinding.projectName.text = project.name
            itemBinding.projectInfo.text = project.platform
            val image: ImageView = itemBinding.image
            val request = ImageRequest.Builder(image.context)
                .data(project.thumbnail)
                .target(image)
                .crossfade(true)
                .build()
            Coil.imageLoader(image.context).enqueue(request)
        }
    }
}
