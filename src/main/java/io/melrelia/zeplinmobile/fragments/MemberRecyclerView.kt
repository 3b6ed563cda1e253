/*
 * A RecyclerView whose height grows with its content up to four member rows and then scrolls. The
 * parent's height spec is replaced by this limit rather than combined with it.
 */
package io.melrelia.zeplinmobile.fragments

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import io.melrelia.zeplinmobile.R

class MemberRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    // Limits the height to four member items.
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(
            widthSpec, MeasureSpec.makeMeasureSpec(
                (resources.getDimension(R.dimen.member_item_height) * 4).toInt(),
                MeasureSpec.AT_MOST
            )
        )
    }
}
