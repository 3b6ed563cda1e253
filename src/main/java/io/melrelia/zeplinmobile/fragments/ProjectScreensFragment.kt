/*
 * Shows one project's screens, grouped by section in a centered flex grid, under a collapsing
 * header with the project name, platform and status, and member avatars. onViewCreated sets up
 * views and LiveData observers on two view models, then requests the project by the id from the
 * navigation args. The project details, screen sections, members and errors then arrive through
 * those observers and fill the views. The refresh spinner is turned on at start and by swipe, and
 * turned off when sections arrive or an error is shown.
 */
package io.melrelia.zeplinmobile.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.melrelia.zeplinmobile.LoginActivity
import io.melrelia.zeplinmobile.R
import io.melrelia.zeplinmobile.databinding.CollapsingToolbarBinding
import io.melrelia.zeplinmobile.databinding.FragmentScreensBinding
import io.melrelia.zeplinmobile.extensions.getDp
import io.melrelia.zeplinmobile.extensions.viewBinding
import io.melrelia.zeplinmobile.fragments.items.ScreenHeaderItem
import io.melrelia.zeplinmobile.fragments.items.ScreenItem
import io.melrelia.zeplinmobile.shared.responses.MemberResponse
import io.melrelia.zeplinmobile.shared.responses.ProjectResponse
import io.melrelia.zeplinmobile.shared.responses.SectionsResponse
import io.melrelia.zeplinmobile.shared.utils.TokenRefreshFailedException
import io.melrelia.zeplinmobile.util.addOnOffsetChangedListener
import io.melrelia.zeplinmobile.util.lifecycleAwareLazy
import io.melrelia.zeplinmobile.viewmodels.MembersViewModel
import io.melrelia.zeplinmobile.viewmodels.ProjectScreensViewModel
import kotlin.math.abs

class ProjectScreensFragment : AuthRefreshFragment() {

    private val screensViewModel by viewModels<ProjectScreensViewModel>()

    private val membersViewModel by viewModels<MembersViewModel>()

    private val args by navArgs<ProjectScreensFragmentArgs>()

    private val fragmentBinding by viewBinding(FragmentScreensBinding::bind)
    private val toolbarBinding by viewBinding(CollapsingToolbarBinding::bind)
    private val screensAdapter by lifecycleAwareLazy { GroupAdapter<GroupieViewHolder>() }
    /**
     * Created with the fragment rather than the view, so the same adapter is attached again each
     * time setupMembers runs for a new view.
     */
    private val membersAdapter = MemberAvatarsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_screens, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Moves the spinner's start position before it is made visible on the next line.
        setSwipeProgressTopOffset()

        // Stays on until showScreens or showErrorState clears it.
        fragmentBinding.swipeContainer.isRefreshing = true

        toolbarBinding.toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back)
        toolbarBinding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        // All observers are registered here, before the first getProject call below.
        setupAppBarLayout()
        setupProject()
        setupMembers()
        setupList()
        setupSwipeContainer()
        handleErrorState()

        screensViewModel.getProject(args.projectId)
    }

    /**
     * Reloads only the project and its screens; members are fetched once, in setupMembers.
     */
    override fun refresh() {
        screensViewModel.getProject(args.projectId)
    }

    private fun setupAppBarLayout() {
        // The icon is set just above, so its intrinsic width is normally used; 196 applies only
        // when there is no icon.
        val buttonSize = toolbarBinding.toolbar.navigationIcon?.intrinsicWidth ?: 196
        val descriptionStartOffset = 64
        toolbarBinding.appbarlayout.addOnOffsetChangedListener { appBarLayout, verticalOffset, previousOffset ->

            val verticalOffsetRatio = abs(verticalOffset / appBarLayout.totalScrollRange.toFloat())

            // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, so the
            // ratio goes from 0 to 1. At half collapse (ratio 0.5) the description sits at x = 64
            // + buttonSize * 0.5 with alpha 0.5, clearing room for the back button.
            fragmentBinding.description.apply {
                // Adding the change since the last callback moves the view by the same amount the
                // bar scrolled.
                y += verticalOffset - previousOffset
                x = descriptionStartOffset + (buttonSize * verticalOffsetRatio)
                alpha = 1f - verticalOffsetRatio
            }

            fragmentBinding.membersRecyclerView.apply {
                y += verticalOffset - previousOffset
                // Unlike the description, this row starts at x 0 and slides right by up to one
                // button width.
                x = (buttonSize * verticalOffsetRatio)
                alpha = 1f - verticalOffsetRatio
            }
        }
    }

    private fun setupProject() {
        screensViewModel.projectLiveData.observe(viewLifecycleOwner) { projectResponse ->
            fillProjectData(projectResponse)
        }
    }

    private fun fillProjectData(projectResponse: ProjectResponse) {
        toolbarBinding.collapsingtoolbarlayout.title = projectResponse.name
        // Produces text such as "Android, active ", with a trailing space.
        fragmentBinding.description.text = "${projectResponse.platform}, ${projectResponse.status} "
    }

    private fun setupMembers() {
        fragmentBinding.membersRecyclerView.apply {
            adapter = membersAdapter
            addItemDecoration(PaddingItemDecoration(requireContext()))
        }

        // Requested once per view; swipe refresh does not fetch members again.
        membersViewModel.getMembers(args.projectId)

        membersViewModel.membersLiveData.observe(viewLifecycleOwner) { members ->
            showMembers(members)
        }
    }

    private fun setupList() {

        val screensRecycler = fragmentBinding.recyclerView
        // Lays screens out left to right and centers each row.
        val layoutManager = FlexboxLayoutManager(requireContext())
            .apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.CENTER
            }

        screensRecycler.layoutManager = layoutManager
        screensRecycler.adapter = screensAdapter

        // Only screen cards open details; clicks on section headers are ignored here.
        screensAdapter.setOnItemClickListener { item, _ ->
            if (item is ScreenItem) {
                openDetailsScreen(args.projectId, item.screen.id)
            }
        }

        screensViewModel.projectScreensLiveData.observe(viewLifecycleOwner) { screenSections ->
            showScreens(screenSections)
        }
    }

    private fun setSwipeProgressTopOffset() {
        fragmentBinding.swipeContainer.apply {
            val topOffset = getDp(resources.getDimension(R.dimen.member_avatar_container_size))
            setProgressViewOffset(true, topOffset, progressViewEndOffset)
        }
    }

    private fun setupSwipeContainer() {
        fragmentBinding.swipeContainer.apply {
            setOnRefreshListener {
                // Empties the grid right away; it stays empty until new sections arrive or an
                // error ends the refresh.
                screensAdapter.clear()
                refresh()
            }
        }
    }

    private fun openDetailsScreen(projectId: String, screenId: String) {
        val action = ProjectScreensFragmentDirections.toScreenDetailsFragment(projectId, screenId)
        findNavController().navigate(action)
    }

    private fun showScreens(sections: List<SectionsResponse>) {
        // Clearing first makes each emission replace the grid instead of appending to it.
        screensAdapter.clear()

        val sectionGroups = sections.map { section ->
            ExpandableGroup(ScreenHeaderItem(section), true).apply {
                val screenItems = section.screens.map { screen ->
                    ScreenItem(screen)
                }
                addAll(screenItems)
            }
        }

        sectionGroups.forEach { group ->
            screensAdapter.add(group)
        }

        // The sections are the only success path that stops the spinner.
        fragmentBinding.swipeContainer.isRefreshing = false
    }

    private fun showMembers(members: List<MemberResponse>) {
        // Replaces the whole list and redraws every avatar.
        membersAdapter.items = members
        membersAdapter.notifyDataSetChanged()

        Log.e("TMP", "me $members")
    }

    private fun handleErrorState() {
        // Errors from both view models go through the same handler.
        screensViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            showErrorState(error)
        }

        membersViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            showErrorState(error)
        }
    }

    private fun showErrorState(error: Exception) {

        // A failed token refresh opens the login screen; any other error shows its message as a
        // long toast.
        when (error) {
            // 100 is the request code for the login screen
            is TokenRefreshFailedException -> activity?.startActivityForResult(
                Intent(activity, LoginActivity::class.java),
                100
            )

            else -> {
                Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show()
            }
        }

        // Runs for both kinds of error, so a failed load never leaves the spinner running.
        fragmentBinding.swipeContainer.isRefreshing = false
    }
}
