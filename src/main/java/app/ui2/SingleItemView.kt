/*
 * Shows one tappable card with the title and image of a single MoreData. Also declares the click
 * callback that the two-item and four-item views use as well. setData must run before a tap,
 * because onClick passes on the stored item.
 */
package app.ui2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.SingleItemBinding
import app.moredata.MoreData
import app.ui.AppUtils
import com.rena.galletor.reprime.R

class SingleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val binding: SingleItemBinding = SingleItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: OnItemClickListener? = null
    /**
     * Assigned only in setData. A tap before that throws UninitializedPropertyAccessException.
     */
    private lateinit var item: MoreData

    init {
        binding.const1.setOnClickListener (this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.const_1 -> listener?.onItemClick(item)
        }
    }

    fun setData(data: MoreData) {
        item = data
        binding.text1.text = item.title
        AppUtils.loadImage(context, item.imageUrl, binding.img1)
        invalidate()
    }

    fun setOnBackClickListener(onItemClickListener: OnItemClickListener) {
        this.listener = onItemClickListener
    }

    /**
     * Receives the item behind a tapped card. A listener of this type is optional and nothing is
     * sent when none is set.
     */
    interface OnItemClickListener {
        fun onItemClick(item: MoreData)
    }
}
