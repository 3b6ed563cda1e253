/*
 * Shows comments as list rows, each with author, relative time, avatar or emotar, and text in
 * which @mentions of known members are bolded. The first list assigned to items is kept as the
 * full list. sublist shows only its newest entries, and addItem appends to the full list and shows
 * all of it again. Row heights are recorded as rows are bound in order, so itemsCountToFitHeight
 * can tell how many recent comments fit a height. After collapseToHeight, comment text in newly
 * bound rows is cut to the lines that fit that height, at most five.
 */
package io.melrelia.zeplinmobile.fragments

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import io.melrelia.zeplinmobile.R
import io.melrelia.zeplinmobile.databinding.OneCommentBinding
import io.melrelia.zeplinmobile.shared.responses.Comment
import io.melrelia.zeplinmobile.shared.responses.MemberResponse
import java.util.ArrayList
import java.util.regex.Pattern

class CommentsAdapter: RecyclerView.Adapter<CommentsAdapter.CommentViewHolder>() {

  private var collapsed = false
  private var maxHeight = 0
  private var measuredItemHeights = mutableListOf<Int>()
  // Rows are as wide as the list: its layout manager knows that width while it creates rows.
  private var rowWidth = 0

  private var hasInit = false
  /**
   * Only the first assignment is also stored as originItems; later ones, including those made by
   * sublist, leave it unchanged.
   */
  var items: List<Comment> = ArrayList()
    set(value) {
      field = value
      if (!hasInit) {
        originItems = value
        hasInit = true
      }
    }
  private var originItems: List<Comment> = ArrayList()

  var members: List<MemberResponse> = ArrayList()

  /**
   * itemsCount must be between 0 and the full list's size. items becomes a view of the last
   * itemsCount entries, and no change is notified here.
   */
  fun sublist(itemsCount: Int) {
    items = originItems.subList(originItems.size - itemsCount, originItems.size)
  }

  // Counts how many of the last measured items fit into the given height.
  fun itemsCountToFitHeight(height: Int): Int {
    var remainingHeight = height
    var count = 0;
    // Walks back from the last height. For example, heights 100, 80, 60 with height 150: 60 leaves
    // 90, 80 leaves 10, then 100 leaves -90 and 2 is returned. An item that uses up the height
    // exactly is not counted.
    measuredItemHeights.asReversed().forEach {
      remainingHeight -= it
      if (remainingHeight <= 0) {
        return count
      }
      count++
    }
    return count
  }

  /**
   * Appends to the full list rather than the shown one, so an earlier sublist cut is undone and
   * every comment is shown again.
   */
  fun addItem(comment: Comment) {
    val newItems = originItems.toMutableList()
    newItems.add(comment)
    originItems = newItems
    items = newItems
    notifyDataSetChanged()
  }

  /**
   * Affects only rows bound after this call, as nothing here asks the list to rebind.
   */
  fun collapseToHeight(height: Int) {
    maxHeight = height
    collapsed = true;
  }

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
    // The parent must be a RecyclerView whose layout manager is already set.
    rowWidth = (parent as RecyclerView).layoutManager!!.width
    val itemBinding =
      OneCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return CommentViewHolder(itemBinding)
  }

  override fun onBindViewHolder(holder: CommentViewHolder, pos: Int) {
    val item = items[pos]
    holder.bind(item, pos)
  }

  inner class CommentViewHolder(private val itemBinding: OneCommentBinding) :
    RecyclerView.ViewHolder(itemBinding.root) {
    @SuppressLint("SetTextI18n")
    fun bind(comment: Comment, position: Int) {
      // Rows alternate two surface colors by position, and the avatar background takes the other
      // color so it stands out from its row.
      val backgroundColor: Int = if (position % 2 == 0) R.color.surface_primary else R.color.surface_secondary;
      itemView.setBackgroundColor(itemView.context.getColor(backgroundColor))
      val avatarBackgroundColor: Int = if (position % 2 == 0) R.color.surface_secondary else R.color.surface_primary;
      itemBinding.avatarBackground.background.setTint(itemView.context.getColor(avatarBackgroundColor))

      if (collapsed) {
        // The new text's line count is not known before layout, and a limit above it cuts
        // nothing, so only the height limits the lines.
        itemBinding.comment.maxLines = getMaxLines(itemBinding.comment.lineHeight, Int.MAX_VALUE, maxHeight)
      }
      itemBinding.author.text = comment.author.username
      itemBinding.comment.text = styleComment(comment.content)
      // updated is in seconds, so it is scaled to milliseconds; the text is rounded to minutes and
      // abbreviated.
      itemBinding.time.text = DateUtils.getRelativeTimeSpanString(
        comment.updated * 1000L,
        System.currentTimeMillis(),
        DateUtils.MINUTE_IN_MILLIS,
        DateUtils.FORMAT_ABBREV_ALL,
      )

      itemBinding.emotar.visibility = if (comment.author.emotar.isNotEmpty()) View.VISIBLE else View.GONE
      if (comment.author.emotar.isNotEmpty()) {
        itemBinding.emotar.text = comment.author.emotar
      }
      // The image is hidden only when there is no avatar but an emotar stands in. Otherwise Coil
      // shows the profile icon until an image loads, or in its place if none can be loaded.
      itemBinding.avatarImage.visibility = if (comment.author.avatar.isEmpty() && comment.author.emotar.isNotEmpty()) View.GONE else View.VISIBLE
      itemBinding.avatarImage.load(comment.author.avatar) {
        crossfade(true)
        placeholder(R.drawable.ic_menu_profile)
        fallback(R.drawable.ic_menu_profile)
        error(R.drawable.ic_menu_profile)
        transformations(CircleCropTransformation())
      }

      // Remember the height of each item the first time it is bound.
      if (measuredItemHeights.size == position) {
        // Measured at the list's width, so long comments wrap, and a zero height spec means
        // UNSPECIFIED, giving the natural height. A position is recorded only once all earlier
        // positions are, and recorded heights are never cleared.
        itemView.measure(View.MeasureSpec.makeMeasureSpec(rowWidth, View.MeasureSpec.EXACTLY), 0);
        measuredItemHeights.add(itemView.measuredHeight)
      }
    }

  }

  // Bolds every @mention that matches exactly one member.
  private fun styleComment(comment: String): Spannable {
    val spannable = SpannableStringBuilder(comment)
    val nameSelectionPattern: Pattern = Pattern.compile("@[^@\\s]+")
    val nameSelection = nameSelectionPattern.matcher(comment)

    var match: String
    var matches = ArrayList<MemberResponse>()
    // Each candidate is @ followed by characters up to the next whitespace or @, so trailing
    // punctuation such as a comma stays in the match.
    while (nameSelection.find()) {
      match = nameSelection.group()
      // A member counts when the match equals @username, ends with it, or starts with it and the
      // next character is not a letter or digit. For example, with @anna, member anna counts
      // because a comma follows, while ann does not because a letter follows. afterName is never
      // empty, since the match starts with @username but differs from it.
      for (member in members) {
        val username = "@${member.user.username}"
        var isUsername = true
        if (username != match) {
          if (match.endsWith(username)) {
            isUsername = true
          } else if (match.startsWith(username)) {
            val afterName = match.substring(member.user.username.length + 1)
            if (afterName[0].isLetterOrDigit()) {
              isUsername = false
            }
          } else {
            isUsername = false
          }
        }

        if (isUsername) {
          matches.add(member)
        }
      }

      // A mention that fits several members, or none, stays plain.
      if (matches.size == 1) {
        val nameSegment = "@${matches[0].user.username}"
        val boldSpan = StyleSpan(Typeface.BOLD)
        spannable.setSpan(
          boldSpan,
          nameSelection.start() + match.indexOf(nameSegment),
          nameSelection.start() + nameSegment.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
      }

      matches = ArrayList()
    }

    return spannable
  }

  // Number of lines (at most 5) that fit into maxHeight.
  private fun getMaxLines(lineHeight: Int, lineCount:Int, maxHeight: Int): Int {
    // Returns the lines needed to reach maxHeight, counting a partly filled last line. For
    // example, lineHeight 20 and maxHeight 50 leave 30, then 10, and return 3. A maxHeight of 0 or
    // less gives 1.
    var remainingHeight = maxHeight
    val max = lineCount.coerceAtMost(5)
    for (i: Int in 0 until max) {
      if (remainingHeight <= lineHeight) {
        return i + 1
      }
      remainingHeight -= lineHeight
    }

    return max
  }
}
