/*
 * Shows four tappable cards in one inflated layout. Each card takes its title and image from the
 * matching position of a MoreData list. setData must run before any tap, because onClick reads the
 * list it stores. Taps go to the single listener set through setOnBackClickListener and are
 * dropped if none is set. Each card's image ratio and visibility follow its item's shapeType.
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

class FourItemCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Inflating with attachToParent set to true adds the layout as a child of this view.
     */
    private val binding: FourItemBinding = FourItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: SingleItemView.OnItemClickListener? = null
    /**
     * Set only by setData. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var moreData: ArrayList<MoreData>

    init {
        binding.const1.setOnClickListener (this)
        binding.const2.setOnClickListener (this)
        binding.const3.setOnClickListener (this)
        binding.const4.setOnClickListener (this)
    }

    /**
     * The H prefix makes height follow width: "H,1:1" gives a square and "H,1:1.3" makes the
     * height 1.3 times the width. HIDDEN_SQUARE hides the card with INVISIBLE, so it still takes
     * its space. Unknown types leave the ratio as it is.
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

        // Assigning the params again makes the image pick up the new ratio.
        img.layoutParams = params
    }


    /**
     * Maps each card id to its list position. Any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.const_1 -> listener?.onItemClick(moreData[0])
            R.id.const_2 -> listener?.onItemClick(moreData[1])
            R.id.const_3 -> listener?.onItemClick(moreData[2])
            R.id.const_4 -> listener?.onItemClick(moreData[3])
        }
    }

    /**
     * Reads indices 0 to 3, so a list with fewer than four items throws IndexOutOfBoundsException.
     * Extra items are ignored.
     */
    fun setData(data: ArrayList<MoreData>) {
        moreData = data
        binding.text1.text = data.get(0).title
        binding.text2.text = moreData.get(1).title
        binding.text3.text = moreData.get(2).title
        binding.text4.text = moreData.get(3).title

        applyImageRatio(binding.const1, binding.img1, moreData[0].shapeType)
        applyImageRatio(binding.const2, binding.img2, moreData[1].shapeType)
        applyImageRatio(binding.const3, binding.img3, moreData[2].shapeType)
        applyImageRatio(binding.const4, binding.img4, moreData[3].shapeType)

        AppUtils.loadImage(context, moreData.get(0).imageUrl, binding.img1)
        AppUtils.loadImage(context, moreData.get(1).imageUrl, binding.img2)
        AppUtils.loadImage(context, moreData.get(2).imageUrl, binding.img3)
        AppUtils.loadImage(context, moreData.get(3).imageUrl, binding.img4)
        invalidate()
    }

    fun setOnBackClickListener(onBackClickListenerData: SingleItemView.OnItemClickListener) {
        listener = onBackClickListenerData
    }
}
