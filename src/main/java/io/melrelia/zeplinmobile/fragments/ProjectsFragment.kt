/*
 * Shows the user's projects in a centered, wrapping flex grid that is filled from
 * ProjectsViewModel. onViewCreated turns on the swipe spinner, sets up the toolbar and
 * edge-to-edge insets, registers the observers and then requests the projects. Both the data
 * observer and the error observer turn the spinner off again. Pull-to-refresh and the overridden
 * refresh() both call the same ViewModel load. Tapping a project navigates to its screens by id.
 */
package io.melrelia.zeplinmobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import de.halfbit.edgetoedge.Edge
import de.halfbit.edgetoedge.EdgeToEdgeBuilder
import io.melrelia.zeplinmobile.LoginActivity
import io.melrelia.zeplinmobile.R
import io.melrelia.zeplinmobile.databinding.CollapsingToolbarBinding
import io.melrelia.zeplinmobile.databinding.FragmentProjectsBinding
import io.melrelia.zeplinmobile.extensions.dp
import io.melrelia.zeplinmobile.extensions.setSupportActionBar
import io.melrelia.zeplinmobile.extensions.viewBinding
import io.melrelia.zeplinmobile.shared.responses.ProjectResponse
import io.melrelia.zeplinmobile.shared.utils.TokenRefreshFailedException
import io.melrelia.zeplinmobile.viewmodels.ProjectsViewModel

class ProjectsFragment : AuthRefreshFragment() {

    private val viewModel: ProjectsViewModel by viewModels()

    private val fragmentBinding by viewBinding(FragmentProjectsBinding::bind)
    private val toolbarBinding by viewBinding(CollapsingToolbarBinding::bind)

    /**
     * The adapter belongs to the fragment instance rather than to the view, so it survives view
     * recreation, and each click is routed to onProjectClicked.
     */
    private val projectAdapter = ProjectAdapter { onProjectClicked(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_projects, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSwipeProgressTopOffset()
        // The spinner stays visible until the data observer or the error observer clears it.
        fragmentBinding.swipeContainer.isRefreshing = true
        toolbarBinding.collapsingtoolbarlayout.title = getString(R.string.screen_projects_title)
        setSupportActionBar(toolbarBinding.toolbar)

        val window: Window? = activity?.window
        // This throws IllegalArgumentException if the fragment is not attached to an activity at
        // this point.
        require(window != null) { "fragment's activity must be not null" }
        EdgeToEdgeBuilder(requireView(), window).apply {
            // Window insets are applied to the list on all four edges, so its content is kept
            // clear of the system bars.
            fit(fragmentBinding.recyclerView) { Edge.Bottom + Edge.Left + Edge.Top + Edge.Right }
            build()
        }

        // The observers are registered before the first load is requested.
        setupList()
        viewModel.getUserProjects()
    }

    override fun refresh() {
        viewModel.getUserProjects()
    }

    private fun setupList() {
        fragmentBinding.recyclerView.apply {
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.CENTER
            }
            adapter = projectAdapter
        }

        // The observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed, even if the fragment itself lives on.
        viewModel.userProjectsLiveData.observe(
            viewLifecycleOwner,
            Observer { projects ->
                projectAdapter.setItems(projects)
                fragmentBinding.swipeContainer.isRefreshing = false
            })

        viewModel.errorLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // A null error value is ignored and leaves the spinner untouched.
                it?.let {
                    when (it) {
                        is TokenRefreshFailedException -> {
                            // The login screen is launched through the activity with request code
                            // 100, so its result goes to the activity and not to this fragment.
                            activity?.startActivityForResult(
                                Intent(activity, LoginActivity::class.java),
                                100
                            )
                        }
                        else -> Toast.makeText(activity, it.message, Toast.LENGTH_LONG)
                            .show()
                    }

                    fragmentBinding.swipeContainer.isRefreshing = false
                }
            })

        fragmentBinding.swipeContainer.setOnRefreshListener {
            // The grid is emptied first, so it stays blank until the reload delivers new items.
            projectAdapter.clearAll()
            refresh()
        }
    }

    private fun setSwipeProgressTopOffset() {
        // Only the spinner's start offset is moved, by the avatar container size converted through
        // the dp extension, and its current end offset is kept.
        fragmentBinding.swipeContainer.setProgressViewOffset(
            true,
            resources.getDimension(R.dimen.member_avatar_container_size).dp,
            fragmentBinding.swipeContainer.progressViewEndOffset
        )
    }

    private fun onProjectClicked(project: ProjectResponse) {
        // Only the project id is passed to the destination.
        val action = ProjectsFragmentDirections.toProjectScreensFragment(project.id)
        findNavController().navigate(action)
    }
}
