/*
 * Shows a section's name as a list header that opens and closes its group. The item library hands
 * the header its ExpandableGroup through setExpandableGroup, and bind then reads that group's
 * state and flips it on each click, turning the arrow icon to match.
 */
package io.melrelia.zeplinmobile.fragments.items

import android.view.View
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem
import io.melrelia.zeplinmobile.R
import io.melrelia.zeplinmobile.databinding.OneScreenSectionBinding
import io.melrelia.zeplinmobile.shared.responses.SectionsResponse

/**
 * Section header; a click shows or hides the section's screens.
 */
class ScreenHeaderItem(val section: SectionsResponse) : BindableItem<OneScreenSectionBinding>(), ExpandableItem {

    /**
     * Set through setExpandableGroup; if bind ran before that, reading it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var expandableGroup: ExpandableGroup

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    override fun getLayout(): Int = R.layout.one_screen_section

    override fun initializeViewBinding(view: View): OneScreenSectionBinding = OneScreenSectionBinding.bind(view)

    override fun bind(viewBinding: OneScreenSectionBinding, position: Int) {
        viewBinding.label.text = section.name
        // The arrow is also set on bind, because a reused row view may still carry the rotation
        // left by another header.
        showExpansion(viewBinding)
        viewBinding.root.setOnClickListener {
            // The group is toggled first so the arrow is drawn for the new state.
            expandableGroup.onToggleExpanded()
            showExpansion(viewBinding)
        }
    }

    // The arrow points down while expanded and right while collapsed.
    private fun showExpansion(viewBinding: OneScreenSectionBinding) {
        viewBinding.iconExpand.rotation = if (expandableGroup.isExpanded) 0f else -90f
    }
}
