/*
 * Shows a note's comments in a list, posts new comments, and offers an @-mention member popup
 * while the user types. onViewCreated wires everything: the toolbar inset, a layout listener that
 * estimates keyboard height, the comment list, the send button, member loading and a text watcher.
 * The watcher keeps cursorPosition, userPrefix and userEntryStarted in step with the typed text.
 * updateMemberList filters the members and opens a PopupWindow lifted by keyboardHeight;
 * onMemberClicked swaps the typed prefix for the chosen username. The layout listener and popup
 * outlive the fragment's view, so onDestroyView removes and closes them.
 */
package io.melrelia.zeplinmobile.fragments

import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.halfbit.edgetoedge.Edge
import de.halfbit.edgetoedge.EdgeToEdgeBuilder
import io.melrelia.zeplinmobile.R
import io.melrelia.zeplinmobile.databinding.FragmentCommentsBinding
import io.melrelia.zeplinmobile.databinding.PopupMembersBinding
import io.melrelia.zeplinmobile.extensions.viewBinding
import io.melrelia.zeplinmobile.shared.responses.Author
import io.melrelia.zeplinmobile.shared.responses.Comment
import io.melrelia.zeplinmobile.shared.responses.MemberResponse
import io.melrelia.zeplinmobile.shared.responses.NotesResponse
import io.melrelia.zeplinmobile.viewmodels.MembersViewModel
import io.melrelia.zeplinmobile.viewmodels.ScreenDetailsViewModel

class CommentsFragment : Fragment() {
    private val screenViewModel: ScreenDetailsViewModel by viewModels()
    private val membersViewModel: MembersViewModel by viewModels()
    private val args: CommentsFragmentArgs by navArgs()
    private val binding by viewBinding { FragmentCommentsBinding.bind(it) }

    internal val commentsAdapter = CommentsAdapter()
    private val membersAdapter = MembersAdapter(this::onMemberClicked)

    /**
     * Null until the first mention; showMembers replaces it with a new window each time it runs.
     */
    internal var popupWindow: PopupWindow? = null
    /**
     * Last estimate from the layout listener, read by showMembers to place the popup above the
     * keyboard; 0 until the first layout pass.
     */
    internal var keyboardHeight: Int = 0

    /**
     * Keyboard height is the content view's height minus the bottom of the visible frame; e.g.
     * 2000 - 1200 = 800. Above 150 the keyboard counts as open and the list scrolls to the last
     * comment; below 150 an open popup is dismissed, since it was placed using the old keyboard
     * height.
     */
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        activity?.run {
            window?.decorView?.getWindowVisibleDisplayFrame(rect)
            val contentView = window?.decorView?.findViewById<View>(android.R.id.content)
            contentView?.run {
                keyboardHeight = contentView.height - rect.bottom

                if (keyboardHeight > 150) {
                    // Posting waits for the list to lay out at its resized height before
                    // scrolling.
                    binding.commentsRecyclerView.post {
                        binding.commentsRecyclerView.smoothScrollToPosition(
                            commentsAdapter.itemCount - 1
                        )
                    }
                }
                popupWindow?.run {
                    if (keyboardHeight < 150 && this.isShowing) {
                        this.dismiss()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_comments, container, false)

    /**
     * The listener is on the activity's content view, which outlives this fragment's view, so it
     * must be removed here or it keeps firing after the binding is gone. An open member popup, a
     * window of its own, is closed here too.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val contentView = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
        contentView?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        popupWindow?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // handle edge to edge
        view.let { rootView ->
            val window = activity?.window
                ?: throw IllegalArgumentException("fragment's activity must be not null")

            // Applies the top inset to the toolbar so it clears the status bar.
            EdgeToEdgeBuilder(rootView, window).run {
                fit(binding.toolbar) { Edge.Top }
                build()
            }
        }

        val contentView = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
        // Registered on the activity's content view, not the fragment's root, so keyboard resizing
        // of the window is seen.
        contentView?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // E.g. note order 3 gives the comment_title string followed by " 3".
        binding.titleTextView.text =
            resources.getString(R.string.comment_title) + " " + args.note.order
        setupComments(args.note)
        binding.sendCommentButton.setOnClickListener {
            sendComment(args.note.id)
        }
        setupMembers()
        setupCommentInput()
    }

    /**
     * The note's comments are copied into a mutable list so addItem can append sent comments. The
     * first scroll is posted so it runs after the list has items laid out.
     */
    private fun setupComments(note: NotesResponse) = with(binding) {
        commentsRecyclerView.setHasFixedSize(true)
        commentsRecyclerView.adapter = commentsAdapter
        commentsRecyclerView.layoutManager = SmoothScrollLayoutManager(requireContext())
        commentsAdapter.items = note.comments.toMutableList()
        commentsAdapter.notifyDataSetChanged()
        commentsRecyclerView.post {
            commentsRecyclerView.smoothScrollToPosition(commentsAdapter.itemCount - 1)
        }
    }

    private fun sendComment(noteId: String) {
        // Inside run, this is the trimmed text, captured before the field is cleared and used both
        // for the request and for the local comment.
        binding.commentEditText.text.toString().trim().run {
            binding.commentEditText.text.clear()
            // Each send starts its own observation; on a response a local Comment is appended with
            // author "me", the sent text, the returned id and the current time in whole seconds.
            screenViewModel
                .sendComment(args.projectId, args.screenId, noteId, this)
                .observe(viewLifecycleOwner, { createCommentResponse ->
                    commentsAdapter.addItem(
                        Comment(
                            Author(username = "me"),
                            this,
                            createCommentResponse.id,
                            (System.currentTimeMillis() / 1000).toInt()
                        )
                    )
                    binding.commentsRecyclerView.smoothScrollToPosition(commentsAdapter.itemCount - 1)
                })
        }
    }

    /**
     * The popup adapter gets the members sorted by username, while commentsAdapter gets them in
     * the order received.
     */
    private fun setupMembers() {
        membersViewModel.getMembers(args.projectId)
        membersViewModel.membersLiveData.observe(viewLifecycleOwner, { members ->
            membersAdapter.items = members.sortedBy { memberResponse -> memberResponse.user.username }.toMutableList()
            membersAdapter.notifyDataSetChanged()
            commentsAdapter.members = members
            commentsAdapter.notifyDataSetChanged()

            // request re-layout because contents may have gotten bigger.
            view?.requestLayout()
        })
    }

    /**
     * End of the last inserted text (start + count), kept by the text watcher; userPrefix is the
     * text typed after the @ up to that point.
     */
    private var cursorPosition = 0
    private var userPrefix = ""

    private fun onMemberClicked(member: MemberResponse) {
        binding.commentEditText.text?.let {
            val content = it.toString()
            val startPosition = cursorPosition - userPrefix.length
            var postfix = ""
            // The length check stops indexing past the end; a space is added only when the name
            // would otherwise run into a following non-space character.
            if (content.length != cursorPosition && !content[cursorPosition].isWhitespace()) {
                postfix = " "
            }
            val username = member.user.username + postfix
            val builder = SpannableStringBuilder().apply {
                append(content.substring(0, startPosition))
                append(username)
                append(content.substring(cursorPosition))
            }
            binding.commentEditText.setText(builder)
            binding.commentEditText.setSelection(startPosition + username.length)
        }
        // The picked name ends the mention, so the next keystrokes start afresh.
        hideMemberList()
    }

    /**
     * Set once a prefix matches members; while true, each typed character extends userPrefix.
     */
    private var userEntryStarted: Boolean = false

    private fun setupCommentInput() {
        binding.commentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // A cursor that moved back (a deletion) re-derives the prefix from the text; an @ at
            // the start or after whitespace starts an empty prefix; otherwise an active mention
            // gets the new character appended.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.isEmpty()) {
                        hideMemberList()
                    } else {
                        val oldPosition = cursorPosition
                        cursorPosition = start + count
                        when {
                            cursorPosition < oldPosition -> {
                                // lastIndexOf finds the space before the @, so adding 2 points
                                // just past the @. E.g. deleting "n" from "hi @jon" leaves cursor
                                // 6, index 2, at 4, prefix "jo". A leading @ with no " @" before
                                // the cursor gives at 1; with neither, at stays -1 and the list is
                                // hidden.
                                var at = it.subSequence(0, cursorPosition).toString()
                                    .lastIndexOf(" @")

                                if (at < 0 && it.isNotEmpty()) {
                                    if (it[0] == '@') {
                                        at = 1
                                    }
                                } else {
                                    at += 2
                                }

                                // no mention before the cursor
                                if (at < 0 || at > cursorPosition) {
                                    hideMemberList()
                                } else {
                                    userPrefix =
                                        it.subSequence(at, cursorPosition).toString()
                                    updateMemberList(userPrefix)
                                }
                            }
                            (start == 0 || start > 0 && it[start - 1].isWhitespace()) &&
                                it[start] == '@' -> {
                                userPrefix = ""
                                updateMemberList(userPrefix)
                            }
                            userEntryStarted -> {
                                // Only the character at start is appended, so a multi-character
                                // insertion adds just its first character.
                                userPrefix += it[start]
                                updateMemberList(userPrefix)
                            }
                        }
                    }
                } ?: hideMemberList()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * The list opens only if membersAdapter.canFilter accepts the prefix; an already showing popup
     * is reused and only refiltered.
     */
    private fun updateMemberList(prefix: String) {
        if (membersAdapter.canFilter(prefix)) {
            userEntryStarted = true
            membersAdapter.filter(prefix)
            if (popupWindow?.isShowing == false || popupWindow == null) {
                showMembers()
            }
        } else {
            hideMemberList()
        }
    }

    /**
     * The popup matches the edit text's width; touching its root dismisses it. It asks for
     * input-method space but takes no focus, so the keyboard stays up and typing continues in the
     * edit text.
     */
    private fun showMembers() {
        val popupBinding = PopupMembersBinding.inflate(layoutInflater)
        // create the popup window
        popupWindow = PopupWindow(
            popupBinding.root,
            binding.commentEditText.measuredWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupBinding.membersRecyclerView.adapter = membersAdapter
        popupBinding.root.setOnTouchListener { _, _ ->
            popupWindow?.dismiss()
            true
        }
        // Offset from the bottom of the screen: keyboard height plus a fixed margin, so the list
        // sits just above the keyboard.
        val bottomMargin = keyboardHeight + resources.getDimension(R.dimen.member_popup_bottom_margin)
        popupWindow?.run {
            elevation = resources.getDimension(R.dimen.member_popup_window_elevation)
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            isFocusable = false
        }
        // show the popup window
        view?.post {
            popupWindow?.showAtLocation(
                binding.commentEditText,
                Gravity.BOTTOM,
                0,
                bottomMargin.toInt()
            )
        }
    }

    /**
     * Clears the mention state even when no popup is showing, so the watcher stops appending
     * characters to the prefix.
     */
    private fun hideMemberList() {
        userEntryStarted = false
        userPrefix = ""
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }
}
