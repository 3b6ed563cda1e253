/*
 * Shows one screen's image with numbered note markers over it and sends note viewing and creation
 * to a comments bottom sheet. The view model's screen data sets the toolbar title and starts the
 * image load. Only a successful image load registers the notes observer and requests notes, which
 * are then redrawn as circles placed by fractional coordinates. The last touch position is shared
 * state: touch listeners on the image and on the tutorial tooltip record it on ACTION_DOWN, and a
 * following long press turns it into fractions for a new note. A one-time tooltip scales in after
 * the image loads and, once dismissed, stores a preference flag so it stays hidden later.
 */
package io.melrelia.zeplinmobile.fragments

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.animation.addListener
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coil.load
import de.halfbit.edgetoedge.Edge
import de.halfbit.edgetoedge.EdgeToEdgeBuilder
import io.melrelia.zeplinmobile.R
import io.melrelia.zeplinmobile.databinding.FragmentScreenDetailBinding
import io.melrelia.zeplinmobile.databinding.NoteCircleBinding
import io.melrelia.zeplinmobile.extensions.setScale
import io.melrelia.zeplinmobile.extensions.viewBinding
import io.melrelia.zeplinmobile.shared.responses.Color
import io.melrelia.zeplinmobile.shared.responses.NotesResponse
import io.melrelia.zeplinmobile.shared.responses.Position
import io.melrelia.zeplinmobile.util.lifecycleAwareLazy
import io.melrelia.zeplinmobile.viewmodels.ScreenDetailsViewModel

class ScreenDetailsFragment : AuthRefreshFragment() {

    private val viewModel: ScreenDetailsViewModel by viewModels()
    private val args: ScreenDetailsFragmentArgs by navArgs()
    private val binding by viewBinding { FragmentScreenDetailBinding.bind(it) }

    /**
     * One instance is kept so that onStop removes exactly the observer that setUpNotes and onStart
     * register.
     */
    private val notesObserver: Observer<List<NotesResponse>> = Observer { renderNotes(it) }

    /**
     * Set on every ACTION_DOWN on the image or tooltip, in image-view pixels. showCreateNoteDialog
     * reads it, so a long press must follow a down event that set it.
     */
    private lateinit var lastPosition: Position

    /**
     * The fraction from 0 to 1 drives the scale of both tooltip views. start grows them with an
     * overshoot and reverse shrinks them back to 0. The update listener touches binding, so
     * onDestroyView cancels the animator.
     */
    private val tooltipAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = OvershootInterpolator()
        addUpdateListener {
            with(binding) {
                tooltip.setScale(it.animatedFraction)
                tooltipIndicator.setScale(it.animatedFraction)
            }
        }
    }
    /**
     * Set when the hide animation starts, so later hide calls return early.
     */
    private var hasDismissedTooltip = false

    private val sharedPreferences by lifecycleAwareLazy {
        requireContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE)
    }

    /**
     * Read from the preference that hideTooltip writes when its animation ends.
     */
    private val hasTutorialBeenShown by lifecycleAwareLazy {
        sharedPreferences.getBoolean("SCREEN_DETAIL_TUT_SHOWN", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_screen_detail, container, false)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val window = requireNotNull(activity?.window) { "fragment's activity must be not null" }
        EdgeToEdgeBuilder(requireView(), window).apply {
            // Keeps the toolbar clear of the top system inset while the layout draws edge to edge.
            binding.toolbar.fit { Edge.Top }
        }.build()

        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        viewModel.screenLoadingStatusLiveData.observe(viewLifecycleOwner) { status ->
            status?.let {
                // Only an error with a non-blank message closes the screen, after a long toast.
                // Other errors leave it open.
                if (it.isError && !it.userFriendlyErrorMessage.isNullOrBlank()) {
                    Toast.makeText(requireContext(), it.userFriendlyErrorMessage, Toast.LENGTH_LONG).show()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            // A null status also hides the indicator.
            if (status?.isLoading == true) {
                binding.loadingIndicator.show()
            } else {
                binding.loadingIndicator.hide()
            }
        }

        // Notes are requested only from the success callback, after the image has loaded, because
        // markers are placed from the image view's size and position.
        viewModel.screenLiveData.observe(viewLifecycleOwner) { screenResponse ->
            binding.screenImageView.load(screenResponse.image.originalUrl) {
                crossfade(true)
                listener(
                    onStart = {},
                    onSuccess = { _, _ -> onImageLoaded() },
                    onCancel = {},
                    onError = { _, _ -> },
                )
            }
            setScreenName(screenResponse.name)
            // Runs on each screen emission. Setting the listeners again replaces the earlier ones.
            setUpImage()
        }

        setupTooltip()
        loadImage()
    }

    private fun setScreenName(screenName: String) {
        binding.toolbar.title = screenName
    }

    override fun onStart() {
        super.onStart()
        // A restart does not load the image again, so a shown image registers the notes observer
        // again here; it then draws the latest notes.
        if (binding.screenImageView.drawable != null) {
            viewModel.screenNotesLiveData.observe(viewLifecycleOwner, notesObserver)
        }
    }

    override fun onStop() {
        // Notes stop updating while stopped. The same observer instance is registered again once
        // the image loads, or on start when it has loaded.
        viewModel.screenNotesLiveData.removeObserver(notesObserver)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        tooltipAnimator.cancel()
    }

    /**
     * Reloads the screen. Notes then reload through the image's success callback.
     */
    override fun refresh() {
        loadImage()
    }

    private fun loadImage() {
        viewModel.loadScreen(args.projectId, args.screenId)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTooltip() {
        // Once the tutorial has been seen, both tooltip views are hidden and get no listeners.
        if (hasTutorialBeenShown) {
            with(binding) {
                tooltip.isGone = true
                tooltipIndicator.isGone = true
            }
        } else {
            with(binding) {
                tooltip.setOnClickListener { hideTooltip() }
                tooltipIndicator.setOnClickListener { hideTooltip() }

                // Long-pressing the tooltip acts like long-pressing the image beneath it: it opens
                // the create dialog at the recorded point, then dismisses the tooltip.
                tooltip.setOnLongClickListener {
                    showCreateNoteDialog()
                    hideTooltip()

                    return@setOnLongClickListener true
                }
                tooltipIndicator.setOnLongClickListener {
                    showCreateNoteDialog()
                    hideTooltip()

                    return@setOnLongClickListener true
                }

                tooltip.setOnTouchListener { _, event ->
                    when (event.actionMasked) {
                        // Long-press note creation reads this, so it must be set on every
                        // ACTION_DOWN, in the image's coordinates.
                        MotionEvent.ACTION_DOWN -> lastPosition = positionOnImage(event)
                    }
                    // Returning false leaves the event to the view, so its click and long-click
                    // listeners still fire.
                    return@setOnTouchListener false
                }

                tooltipIndicator.setOnTouchListener { _, event ->
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> lastPosition = positionOnImage(event)
                    }
                    return@setOnTouchListener false
                }
            }
        }
    }

    /** Where a touch on a view above the image falls on the image, from the touch's screen point. */
    private fun positionOnImage(event: MotionEvent): Position {
        val imageOnScreen = IntArray(2).also { binding.screenImageView.getLocationOnScreen(it) }
        // Example: an image at screen point (0, 200) and a touch at raw point (300, 450) give
        // position (300, 250).
        return Position(event.rawX - imageOnScreen[0], event.rawY - imageOnScreen[1])
    }

    private fun hideTooltip() {
        if (hasDismissedTooltip) return

        // The early return at the top relies on this flag being set as soon as the animation
        // starts.
        tooltipAnimator.addListener(
            onStart = { hasDismissedTooltip = true },
        )

        tooltipAnimator.addListener(
            onEnd = {
                with(sharedPreferences.edit()) {
                    // Once written, setupTooltip hides the tooltip on later views of this
                    // fragment.
                    putBoolean("SCREEN_DETAIL_TUT_SHOWN", true)
                    apply()
                }
            }
        )

        // Reversing from the shown state scales both views from 1 down to 0.
        tooltipAnimator.reverse()
    }

    private fun showTooltip() {
        // Skips while already animating or when the view is gone, since the update listener writes
        // to the binding.
        if (tooltipAnimator.isRunning || view == null) return

        tooltipAnimator.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setUpImage() {

        binding.screenImageView.setOnTouchListener { _, event ->

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // event.x and event.y are already relative to the image view, unlike the raw
                    // screen coordinates the tooltip converts.
                    lastPosition = Position(event.x, event.y)
                    // Centres the placeholder on the finger: with a 96 px placeholder and a touch
                    // at (300, 400), it is moved to (252, 352).
                    val placeholderHalf = resources.getDimensionPixelSize(R.dimen.note_longpress_placeholder) / 2
                    with(binding.longpressPlaceholder) {
                        translationX = lastPosition.x - placeholderHalf
                        translationY = lastPosition.y - placeholderHalf
                        isVisible = true
                        playAnimation()
                    }
                }

                // Releasing or cancelling the touch hides the placeholder and stops its animation.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    with(binding.longpressPlaceholder) {
                        isGone = true
                        cancelAnimation()
                        clearAnimation()
                    }
                }
            }

            // Returning false lets the view's own long-click detection keep receiving this touch
            // stream.
            return@setOnTouchListener false
        }

        // Opens the create dialog at the lastPosition from the preceding ACTION_DOWN, then calls
        // hideTooltip, which returns early after the first dismissal.
        binding.screenImageView.setOnLongClickListener {
            showCreateNoteDialog()
            hideTooltip()
            return@setOnLongClickListener false
        }
    }

    private fun onImageLoaded() {
        setUpNotes()
        showTooltip()
    }

    private fun renderNotes(notes: List<NotesResponse>) {
        // Clearing first means each emission replaces all markers rather than adding to them.
        binding.notesContainer.removeAllViews()

        notes.forEach { drawNote(it) }
    }

    private fun setUpNotes() {
        // Observes notes before requesting them. onStart re-adds the same observer after a stop.
        viewModel.screenNotesLiveData.observe(viewLifecycleOwner, notesObserver)

        viewModel.loadScreenNotes(args.projectId, args.screenId)
    }

    fun updateNotes() {
        with(binding) {
            // Hides the selection halo on every marker before reloading. getChildAt returns null
            // for an index past the last child, and the safe calls skip it.
            for (i in 0..notesContainer.childCount) {
                notesContainer.getChildAt(i)?.findViewById<View>(R.id.noteIndicatorHalo)?.isInvisible = true
            }
        }

        viewModel.loadScreenNotes(args.projectId, args.screenId)
    }

    private fun drawNote(note: NotesResponse) {

        // Each marker shows the note's order number and opens that note when tapped.
        val circleBinding = NoteCircleBinding.inflate(layoutInflater).apply {
            noteNumber.text = note.order.toString()
            root.setOnClickListener(NoteClickListener(note, this))
        }

        setLayoutParams(circleBinding.root, note.position.x, note.position.y)

        binding.notesContainer.addView(circleBinding.root)

        setColor(note.color, circleBinding.circleColorView)
    }

    private fun setLayoutParams(
        note: View,
        x: Float,
        y: Float
    ) {
        // The marker is a square of the halo size, placed by left and top margins inside the notes
        // container.
        val size = resources.getDimensionPixelSize(R.dimen.note_marker_halo)
        val layoutParams = FrameLayout.LayoutParams(size, size, Gravity.START)
        // Margins are capped so the marker does not run past the image's right or bottom edge.
        binding.screenImageView.let { frame ->
            layoutParams.leftMargin =
                relativeCoordinate(frame.x, frame.width, x).coerceAtMost(frame.right - size)
            layoutParams.topMargin =
                relativeCoordinate(frame.y, frame.height, y).coerceAtMost(frame.bottom - size)
        }
        note.layoutParams = layoutParams
    }

    /**
     * Scales the note's fractional position along the image length less half a marker. Example: x
     * 0, width 1000, halo 48 and position 0.5 give (1000 - 0 - 24) * 0.5 = 488, which is below the
     * cap of 1000 - 48 = 952 when right is 1000.
     */
    private fun relativeCoordinate(imageStart: Float, imageEnd: Int, circlePosition: Float): Int =
        ((imageEnd - imageStart - resources.getDimensionPixelSize(R.dimen.note_marker_halo) / 2) * circlePosition).toInt()

    private fun setColor(color: Color, noteColorView: View) {
        // The marker colour is fully opaque. The selected halo uses the same RGB at alpha 127.
        noteColorView.background.setTint(android.graphics.Color.rgb(color.r, color.g, color.b))
    }

    private inner class NoteClickListener(
        private val note: NotesResponse,
        private val noteBinding: NoteCircleBinding
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            showBottomSheet(note)

            // Alpha 127 of 255 gives a half-transparent halo around the tapped marker. updateNotes
            // hides it again.
            val colorForIndicator = android.graphics.Color.argb(127, note.color.r, note.color.g, note.color.b)
            noteBinding.noteIndicatorHalo.background.setTint(colorForIndicator)
            noteBinding.noteIndicatorHalo.isVisible = true
        }
    }

    /**
     * An existing note passes -1 for both coordinates, while showCreateNoteDialog passes a null
     * note with real fractions.
     */
    fun showBottomSheet(notesResponse: NotesResponse) {
        findNavController().navigate(
            R.id.commentsBottomSheetFragment,
            CommentsBottomSheetFragmentArgs.Builder(
                args.projectId,
                args.screenId,
                notesResponse,
                -1f,
                -1f
            ).build().toBundle()
        )
    }

    private fun showCreateNoteDialog() {
        // Converts the recorded pixel point to fractions of the image: x 250 on a 1000 px wide
        // image gives 0.25, the same scale that drawNote uses to place markers.
        val relativeX = lastPosition.x / binding.screenImageView.width
        val relativeY = lastPosition.y / binding.screenImageView.height

        findNavController().navigate(
            R.id.commentsBottomSheetFragment,
            CommentsBottomSheetFragmentArgs.Builder(args.projectId, args.screenId, null, relativeX, relativeY).build()
                .toBundle()
        )
    }
}
