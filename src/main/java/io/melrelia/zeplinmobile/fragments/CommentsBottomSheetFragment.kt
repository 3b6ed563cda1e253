/*
 * Shows a bottom sheet that either lists a note's comments and sends replies, or creates a new
 * note with a picked color when no note is passed. A global layout listener on the activity
 * content view measures the keyboard and calls fitRecyclerViewToHeight, which trims the comment
 * list to the space left and shows a placeholder that opens the full comments screen. Typing '@'
 * starts a mention: the text watcher builds a prefix, updateMemberList filters the members and
 * shows a popup, and onMemberClicked puts the picked name into the text. The sheet callback and
 * layout listener are added on show, view creation and start, and removed on stop or when the
 * sheet is hidden.
 */
package io.melrelia.zeplinmobile.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.melrelia.zeplinmobile.R
import io.melrelia.zeplinmobile.databinding.DialogCommentsBinding
import io.melrelia.zeplinmobile.databinding.PopupMembersBinding
import io.melrelia.zeplinmobile.extensions.viewBinding
import io.melrelia.zeplinmobile.shared.managers.api.Constants
import io.melrelia.zeplinmobile.shared.responses.Author
import io.melrelia.zeplinmobile.shared.responses.Comment
import io.melrelia.zeplinmobile.shared.responses.MemberResponse
import io.melrelia.zeplinmobile.shared.responses.NotesResponse
import io.melrelia.zeplinmobile.shared.responses.Position
import io.melrelia.zeplinmobile.viewmodels.MembersViewModel
import io.melrelia.zeplinmobile.viewmodels.ScreenDetailsViewModel

class CommentsBottomSheetFragment : BottomSheetDialogFragment() {

    private val screenViewModel: ScreenDetailsViewModel by viewModels()

    private val membersViewModel: MembersViewModel by viewModels()

    private val args: CommentsBottomSheetFragmentArgs by navArgs()

    private val binding by viewBinding(DialogCommentsBinding::bind)

    /**
     * Created with the fragment, not the view; fitRecyclerViewToHeight trims its items in place
     * with sublist and collapseToHeight.
     */
    private val commentsAdapter = CommentsAdapter()

    private val membersAdapter =
        MembersAdapter {
            onMemberClicked(it)
        }

    /**
     * Maps each color radio button id to one of the first seven entries of Constants.noteColors;
     * an id outside the map, such as none checked, makes createNote fall back to the first color.
     */
    private val idToColorMapping =
        mapOf(
            R.id.yellow to Constants.noteColors[0],
            R.id.orange to Constants.noteColors[1],
            R.id.peach to Constants.noteColors[2],
            R.id.green to Constants.noteColors[3],
            R.id.turquoise to Constants.noteColors[4],
            R.id.cornflower_bue to Constants.noteColors[5],
            R.id.deep_purple to Constants.noteColors[6]
        )

    /**
     * The inverse of idToColorMapping, keyed by a note's color name, so a name not among the seven
     * entries checks no radio button.
     */
    private val colorToIdMapping =
        mapOf(
            Constants.noteColors[0] to R.id.yellow,
            Constants.noteColors[1] to R.id.orange,
            Constants.noteColors[2] to R.id.peach,
            Constants.noteColors[3] to R.id.green,
            Constants.noteColors[4] to R.id.turquoise,
            Constants.noteColors[5] to R.id.cornflower_bue,
            Constants.noteColors[6] to R.id.deep_purple
        )

    /**
     * Reacts only to the hidden state, stopping keyboard tracking once the sheet is swiped away;
     * sliding is ignored.
     */
    private val bottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    val layoutView = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
                    layoutView?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float
            ) {
            }
        }

    /**
     * Zero means not yet captured; after that it holds the list's height before any trimming.
     */
    private var recyclerViewMeasuredHeight = 0
    /**
     * End of the most recent text change (start + count), used to tell typing from deletion and to
     * place a picked member's name.
     */
    private var cursorPosition = 0
    /**
     * Characters typed after the '@' of the current mention.
     */
    private var userPrefix = ""
    /**
     * Pixels of the content view hidden below the visible frame, used to lift the member popup
     * above the keyboard.
     */
    private var keyboardHeight = 0

    private val onGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = android.graphics.Rect()
                activity?.window?.decorView?.getWindowVisibleDisplayFrame(rect)
                val layoutView = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
                layoutView?.let {
                    // For example, a content view of 2000 px with a visible bottom at 1200 gives
                    // 800, above 150, so the keyboard counts as open and the list gets the full
                    // 1200; with the keyboard closed the difference is near 0 and the list gets
                    // 0.8 × 2000 = 1600.
                    val heightDiff = it.height - rect.bottom
                    keyboardHeight = heightDiff
                    if (heightDiff > 150) {
                        fitRecyclerViewToHeight(rect.bottom)
                    } else {
                        fitRecyclerViewToHeight((rect.bottom * DIALOG_HEIGHT_RELATIVE).toInt())
                    }

                    // A closed keyboard also closes the member popup, which is placed relative to
                    // the keyboard height.
                    popupWindow?.let { pw ->
                        if (heightDiff < 150 && pw.isShowing) {
                            pw.dismiss()
                        }
                    }
                }
            }
        }

    /**
     * True once a prefix has matched members; only then are later typed characters appended to
     * userPrefix.
     */
    private var userEntryStarted = false

    private var popupWindow: PopupWindow? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val fullDialog = super.onCreateDialog(savedInstanceState)

        // The first fit uses 80% of the decor view height, since the keyboard listener may not
        // have measured anything yet.
        fullDialog.setOnShowListener { dialog ->
            fitRecyclerViewToHeight(((requireActivity().window?.decorView?.height ?: 0) * DIALOG_HEIGHT_RELATIVE).toInt())
            val bottomSheetDialog = dialog as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(bottomSheetCallback)
        }
        return fullDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_comments, container, false)

    override fun onStart() {
        super.onStart()
        // onStop removes the sheet callback and the layout listener, and a dialog shown again after
        // a stop does not call its show listener, so both are added again here. The listener is
        // removed first, since onViewCreated adds it before the first start.
        val bottomSheet = requireDialog().findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(bottomSheetCallback)
        activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.viewTreeObserver?.run {
            removeOnGlobalLayoutListener(onGlobalLayoutListener)
            addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    override fun onStop() {
        super.onStop()
        unregisterCallbacks()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // An open member popup is a window of its own and would outlive the sheet.
        popupWindow?.dismiss()
    }

    @Suppress("LongMethod", "MagicNumber")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is on the activity content view, whose visible frame shrinks when the
        // keyboard opens. It is removed in onStop or when the sheet is hidden, and onStart adds it
        // again.
        activity?.window?.decorView?.findViewById<View>(android.R.id.content)?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)

        // A note in the arguments means reply mode; without one, the sheet creates a new note at
        // posX/posY.
        if (args.note != null) {
            binding.commentsRecyclerView.adapter = commentsAdapter
            setupComments(args.note!!)
            setupColorPicker(args.note!!)
            binding.colorsRadioGroup.visibility = View.GONE
            binding.titleTextView.visibility = View.VISIBLE
            // The title reads the comment_title string, a space and the note's order number.
            binding.titleTextView.text =
                resources.getString(R.string.comment_title) + " " + args.note!!.order
            binding.sendCommentButton.setOnClickListener {
                sendComment(args.note!!.id)
            }
        } else {
            binding.titleTextView.visibility = View.GONE
            binding.colorsRadioGroup.visibility = View.VISIBLE
            binding.sendCommentButton.setOnClickListener {
                createNote()
            }
        }

        setupLoadMoreComments()
        setupMembers()
        setupCommentInput()
        setupNoteStatus()
    }

    private fun setupComments(note: NotesResponse) {
        // A mutable copy, since the adapter later trims and appends to its items.
        commentsAdapter.items = note.comments.toMutableList()
        commentsAdapter.notifyDataSetChanged()

        binding.commentEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendComment(note.id)
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs after sending.
            false
        }
    }

    private fun setupLoadMoreComments() {
        binding.loadMorePlaceholder.setOnClickListener {
            // Opens the full comments screen with the same project, screen and note.
            findNavController().navigate(
                R.id.commentsFragment,
                CommentsFragmentArgs.Builder(
                    args.projectId,
                    args.screenId,
                    args.note!!
                ).build().toBundle()
            )
        }
    }

    private fun setupColorPicker(note: NotesResponse) {
        colorToIdMapping[note.color.name]?.let { binding.colorsRadioGroup.check(it) }
    }

    private fun setupNoteStatus() {
        // Any value emitted closes the sheet and shows the created toast; the value itself is not
        // checked.
        screenViewModel.noteCreatingStatusLiveData.observe(viewLifecycleOwner) {
            dismiss()
            Toast.makeText(context, getString(R.string.note_created), Toast.LENGTH_SHORT).show()
        }
    }

    private fun sendComment(noteId: String) {
        // The text is read trimmed and the field cleared before the request, so new typing does
        // not mix with the sent text.
        val comment = binding.commentEditText.text.toString().trim()
        binding.commentEditText.text?.clear()
        screenViewModel.sendComment(args.projectId, args.screenId, noteId, comment)
            .observe(viewLifecycleOwner) {
                // Each emission appends a local copy authored as "me", with the returned id and
                // the current time in whole seconds since the epoch.
                commentsAdapter.addItem(
                    Comment(
                        Author(username = "me"),
                        comment,
                        it.id,
                        (System.currentTimeMillis() / 1000).toInt()
                    )
                )
                hideKeyboardFrom(binding.commentEditText)
            }
    }

    private fun createNote() {
        // Unlike sendComment, the text is sent untrimmed and the field is not cleared; the sheet
        // closes through setupNoteStatus.
        screenViewModel.createNote(
            args.projectId,
            args.screenId,
            binding.commentEditText.text.toString(),
            Position(args.posX, args.posY),
            idToColorMapping[binding.colorsRadioGroup.checkedRadioButtonId] ?: Constants.noteColors[0]
        )
    }

    private fun showMembers() {
        val popupBinding = PopupMembersBinding.inflate(layoutInflater)
        val popupView = popupBinding.root
        val width = binding.commentEditText.measuredWidth
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        val focusable = true
        // A new popup is built on each call; its width matches the comment field.
        popupWindow = PopupWindow(popupView, width, height, focusable)

        popupBinding.membersRecyclerView.adapter = membersAdapter

        // Any touch on the popup's root closes it.
        popupBinding.root.setOnTouchListener { _, _ ->
            popupWindow?.dismiss()
            true
        }

        // For example, an 800 px keyboard plus a 16 px margin dimension puts the popup 816 px
        // above the bottom of the window.
        val bottomMargin = (keyboardHeight + resources.getDimension(R.dimen.member_popup_bottom_margin)).toInt()
        popupWindow?.elevation = resources.getDimension(R.dimen.member_popup_window_elevation)
        // The popup stays non-focusable so the comment field keeps input, while
        // INPUT_METHOD_NEEDED keeps the keyboard usable while it shows.
        popupWindow?.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popupWindow?.isFocusable = false
        // Posting defers showing to the view's message queue, after the text change that triggered
        // it has returned.
        view?.post {
            popupWindow?.showAtLocation(binding.commentEditText, Gravity.BOTTOM, 0, bottomMargin)
        }
    }

    private fun setupMembers() {
        membersViewModel.getMembers(args.projectId)
        membersViewModel.membersLiveData.observe(viewLifecycleOwner) {
            // The popup list is sorted by username, while the comments adapter gets the list
            // unsorted to look up authors.
            membersAdapter.items = it.sortedWith(compareBy { member -> member.user.username }).toMutableList()
            membersAdapter.notifyDataSetChanged()
            commentsAdapter.members = it
            commentsAdapter.notifyDataSetChanged()
            // Member data can change row content, so the sheet is laid out again.
            view?.requestLayout()
        }
    }

    private fun onMemberClicked(member: MemberResponse) {
        binding.commentEditText.text?.let {
            val commentText = it.toString()
            // The prefix sits just before the cursor, so the '@' is kept and only the typed prefix
            // is replaced.
            val prefixPosition = cursorPosition - userPrefix.length
            // A space is added only when the cursor is not at the end and the next character is
            // not whitespace.
            val username =
                member.user.username +
                    if (commentText.length != cursorPosition && !commentText[cursorPosition].isWhitespace()) {
                        " "
                    } else {
                        ""
                    }
            // For example, "hi @jo" with the cursor at 6 and prefix "jo" gives prefixPosition 4;
            // picking "john" yields "hi @john" with the cursor at 8.
            binding.commentEditText.setText(
                SpannableStringBuilder()
                    .append(commentText.substring(0, prefixPosition), username, commentText.substring(cursorPosition))
            )
            binding.commentEditText.setSelection(prefixPosition + username.length)
        }
        // The picked name ends the mention, so the next keystrokes start afresh.
        hideMemberList()
    }

    private fun setupCommentInput() {
        binding.commentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            // Compares the new cursor position with the previous one: a smaller value counts as a
            // deletion, anything else as typing at start.
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s.isNullOrEmpty()) {
                    hideMemberList()
                } else {
                    val lastCursorPosition = cursorPosition
                    cursorPosition = start + count
                    if (cursorPosition < lastCursorPosition) {
                        // After a deletion, the prefix is rebuilt from the text following the last
                        // " @" before the cursor. The +2 skips the space and the '@'. Without one,
                        // only an '@' at the very start begins a prefix.
                        var prefixIndex =
                            s.subSequence(0, cursorPosition)
                                .toString().lastIndexOf(" @")
                        if (prefixIndex < 0 && s.isNotEmpty()) {
                            prefixIndex = if (s[0] == '@') 1 else prefixIndex
                        } else {
                            prefixIndex += 2
                        }
                        // For example, deleting 'h' from "hi @joh" leaves "hi @jo" with the cursor
                        // at 6; " @" is found at 2, so the prefix runs from 4 and becomes "jo". An
                        // index left at -1 fails this check and closes the list.
                        if (prefixIndex in 0..cursorPosition) {
                            userPrefix = s.subSequence(prefixIndex, cursorPosition).toString()
                            updateMemberList(userPrefix)
                        } else {
                            hideMemberList()
                        }
                    } else {
                        // An '@' at the start or after whitespace opens a mention with an empty
                        // prefix, so typing "hi @" lists all members that match "".
                        if ((start == 0 || (start > 0 && s[start - 1].isWhitespace())) &&
                            s[start] == '@'
                        ) {
                            userPrefix = ""
                            updateMemberList(userPrefix)
                        } else if (userEntryStarted) {
                            // Only the first inserted character is appended, so each keystroke
                            // adds one letter to the prefix.
                            userPrefix += s[start]
                            updateMemberList(userPrefix)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun updateMemberList(prefix: String) {
        // A prefix that matches no member ends the mention and closes the popup.
        if (membersAdapter.canFilter(prefix)) {
            userEntryStarted = true
            membersAdapter.filter(prefix)
            // The popup is built only when not already showing; otherwise only its filter changes.
            if (popupWindow?.isShowing != true) showMembers()
        } else {
            hideMemberList()
        }
    }

    /**
     * Clears all mention state, so the next '@' starts a new prefix.
     */
    private fun hideMemberList() {
        userEntryStarted = false
        userPrefix = ""
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        }
    }

    @Suppress("LongMethod", "MagicNumber")
    private fun fitRecyclerViewToHeight(height: Int?) {
        var availableHeight = (height ?: 0)
        // The first non-zero height is kept, so later calls compare against the untrimmed list,
        // not the list this method already shortened.
        if (recyclerViewMeasuredHeight == 0) {
            recyclerViewMeasuredHeight = binding.commentsRecyclerView.measuredHeight
        }
        availableHeight -= binding.topBar.height
        availableHeight -= binding.bottomBar.height
        // The placeholder's height is added, so a list that fits uses that space; it is taken away
        // again when the list overflows and the placeholder is shown.
        availableHeight += binding.loadMorePlaceholder.height
        // For example, 1600 px less a 150 px top bar and a 200 px bottom bar is 1250 px; a 1400 px
        // list overflows, leaving 1150 px for the comments that fit.
        if (availableHeight < recyclerViewMeasuredHeight) {
            availableHeight -= binding.loadMorePlaceholder.height
            val fittingItemsCount = commentsAdapter.itemsCountToFitHeight(availableHeight)
            val shownItemsCount: Int
            if (fittingItemsCount > 0) {
                shownItemsCount = fittingItemsCount
                commentsAdapter.sublist(shownItemsCount)
                binding.fadedBottomEdge.visibility = View.GONE
            } else {
                // When not even one comment fits, the first one is collapsed to the space left and
                // a faded edge shows that it is cut off.
                shownItemsCount = 1
                commentsAdapter.collapseToHeight(availableHeight)
                commentsAdapter.sublist(shownItemsCount)
                binding.fadedBottomEdge.visibility = View.VISIBLE
            }
            commentsAdapter.notifyDataSetChanged()
            binding.loadMorePlaceholder.visibility = View.VISIBLE
            view?.requestLayout()
        } else {
            // Only the placeholder is hidden here; the adapter's items are left as they are.
            binding.loadMorePlaceholder.visibility = View.GONE
        }
    }

    private fun unregisterCallbacks() {
        // This assumes the dialog exists and holds the sheet view.
        val bottomSheet = requireDialog().findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(bottomSheet)
            .removeBottomSheetCallback(bottomSheetCallback)
        activity?.window?.decorView?.findViewById<View>(android.R.id.content)
            ?.viewTreeObserver
            ?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    private fun hideKeyboardFrom(view: View) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The flag value 0 asks for no special hiding behavior.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        /**
         * Share of the window height given to the comments when the keyboard is closed.
         */
        private const val DIALOG_HEIGHT_RELATIVE = 0.8f
    }
}
