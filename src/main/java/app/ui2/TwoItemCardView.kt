/*
 * Reuses the four-item layout to show two tappable cards, hiding the third and fourth with GONE so
 * they take no space. setData fills in the titles, shapes and images of the first two items. It
 * must run before any tap, and onClick forwards taps to the listener set through
 * setOnBackClickListener.
 */
package app.ui2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.FourItemBinding
import app.moredata.MoreData
import app.ui.AppUtils
import com.rena.galletor.reprime.R

class TwoItemCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val binding: FourItemBinding = FourItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: SingleItemView.OnItemClickListener? = null
    /**
     * Assigned in setData. A tap before that throws UninitializedPropertyAccessException.
     */
    private lateinit var moreData: ArrayList<MoreData>

    init {
        binding.const1.setOnClickListener (this)
        binding.const2.setOnClickListener (this)
        binding.const3.visibility = View.GONE
        binding.const4.visibility = View.GONE
    }

    /**
     * Same rules as in FourItemCardView: "H,1:1" is square, "H,1:1.3" makes the height 1.3 times
     * the width, and HIDDEN_SQUARE hides the card while keeping its space.
     */
    fun applyImageRatio(layout: ConstraintLayout, img: ImageView, type: String) {
        val params = img.layoutParams as ConstraintLayout.LayoutParams

        when (type) {
            "HIDDEN_SQUARE" -> {
                params.dimensionRatio = "H,1:1"
                layout.visibility = View.INVISIBLE
            }
            "SQUARE" -> params.dimensionRatio = "H,1:1"
            "RECTANGLE" -> params.dimensionRatio = "H,1:1.3"
        }

        img.layoutParams = params
    }


    /**
     * Only the first two cards get click listeners, so only their ids arrive here.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.const_1 -> listener?.onItemClick(moreData[0])
            R.id.const_2 -> listener?.onItemClick(moreData[1])
        }
    }

    /**
     * Reads only indices 0 and 1. A list shorter than two throws, and any extra items are ignored.
     */
    fun setData(data: ArrayList<MoreData>) {
        moreData = data
        binding.text1.text = data[0].title
        binding.text2.text = moreData[1].title


        applyImageRatio(binding.const1, binding.img1, moreData[0].shapeType)
        applyImageRatio(binding.const2, binding.img2, moreData[1].shapeType)

        AppUtils.loadImage(context, moreData[0].imageUrl, binding.img1)
        AppUtils.loadImage(context, moreData[1].imageUrl, binding.img2)
        invalidate()
    }

    fun setOnBackClickListener(onBackClickListenerData: SingleItemView.OnItemClickListener) {
        listener = onBackClickListenerData
    }
}
