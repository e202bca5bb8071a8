/*
 * Shows a route as a list of places in a RecyclerView: row 0 uses a start layout and every later
 * row uses an end layout bound from the matching dataSet entry. When the route view model reports
 * collapsed, the list is cut to at most three rows, and routes of more than two places show a
 * waypoint count row and then the last place. An ItemTouchHelper lets rows be dragged up and down;
 * moveItem reorders dataSet in place and reports the new order through ItemListener.onDataChanged.
 * updateDataSet replaces the list and animates the change with DiffUtil. How a row looks also
 * depends on the edit mode, collapsed and dirty flags, which are read from the two view models at
 * bind time.
 */
package places.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DestinationEndItemBinding
import app.databinding.RouteFragmentBinding2
import app.viewmodel.ClusterViewModel
import app.viewmodel.RouteViewModel
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.ui.home.navigation.fragment.RouteFragment
import java.util.Collections
import java.util.LinkedList

/**
 * Keeps one list, dataSet, that item counting, binding and dragging all read and that drags
 * rewrite in place; the two view models are only read here, never written.
 */
class DestinationAdapter
/**
 * Initialize the dataSet of the Adapter
 */(
        private val viewModel: RouteViewModel,
        private val navigationRootFragmentViewModel: ClusterViewModel,
        private val fragment: RouteFragment,
        private var dataSet: List<Place>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Receives label taps through setPlaceClick; while null, taps do nothing.
    private var clickListener: ItemActionListener<Place>? = null
    // Receives end-icon taps and, after a drag that changes an index, the reordered list; exposed
    // read-only through actionListener.
    private var itemListener: ItemListener<Place?>? = null
    // requireContext throws IllegalStateException if the fragment is not attached, so the adapter
    // must be built while it is.
    private val context: Context = fragment.requireContext()
    // The colors and markers are resolved once in init and reused on every bind.
    private val titleColor: Int
    private val waypointColor: Int
    private val startMarker: Drawable?
    private val emptyMarker: Drawable?

    fun setClickListener(itemClickListener: ItemActionListener<Place>?) {
        clickListener = itemClickListener
    }

    fun setActionListener(actionListener: ItemListener<Place?>?) {
        itemListener = actionListener
    }

    // Diffs the current dataSet against newDataSet before replacing it, so DiffUtil sees both
    // lists. Rows match by place id and count as unchanged only when they are the very same
    // object, so an equal but new Place instance is rebound. Move detection is on, so reorders are
    // dispatched as moves.
    fun updateDataSet(newDataSet: List<Place>) {
        val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getNewListSize(): Int {
                return newDataSet.size
            }

            override fun getOldListSize(): Int {
                return dataSet.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return dataSet[oldItemPosition].getId() == newDataSet[newItemPosition].getId()
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return dataSet[oldItemPosition] === newDataSet[newItemPosition]
            }
        }, true)
        // Copies into a LinkedList so later drags swap entries in the adapter's own list rather
        // than the caller's. The replacement happens before dispatch so rows rebound by the
        // dispatch read the new data.
        dataSet = LinkedList(newDataSet)
        result.dispatchUpdatesTo(this)
    }

    // A null collapsed value counts as expanded and shows every place. When collapsed, more than
    // two places show three rows (start, waypoint summary, last place), e.g. 5 places give 3 rows;
    // two or fewer places are all shown.
    override fun getItemCount(): Int {
        var itemCount = 0
        if (!java.lang.Boolean.TRUE.equals(viewModel.collapsedLive.value)) {
            itemCount = dataSet.size
        }
        if (java.lang.Boolean.TRUE.equals(viewModel.collapsedLive.value)) {
            itemCount = if (dataSet.size > 2) 3 else dataSet.size
        }
        return itemCount
    }

    // Row 0 is the start layout (type 1) and all other rows use the end layout (type 2);
    // onCreateViewHolder and onBindViewHolder branch on these same two numbers.
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            1
        } else {
            2
        }
    }

    // Attaching here makes drag handling follow the adapter onto each RecyclerView;
    // detachTouchHelper and attachTouchHelper let callers switch it off and on again.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.getItemViewType() == 2) {
            val waypointViewHolder = holder as EndViewHolder
            waypointViewHolder.bind(position)
        } else if (holder.getItemViewType() == 1) {
            val startHolder = holder as StartViewHolder
            startHolder.bind(position)
        }
    }

    // Each layout receives the fragment through data binding; any view type other than 1 or 2
    // throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        return when (viewType) {
            1 -> {
                val startBinding: DestinationEndItemBinding =
                        DataBindingUtil.inflate(inflater, R.layout.layout_destination_item_start, parent, false)
                startBinding.setRouteFragment(fragment)
                StartViewHolder(startBinding)
            }
            2 -> {
                val binding: RouteFragmentBinding2 = DataBindingUtil.inflate(inflater, R.layout.layout_destination_item_end, parent, false)
                binding.setRouteFragment(fragment)
                EndViewHolder(binding)
            }
            else -> {
                throw IllegalStateException("Unhandled viewType: $viewType")
            }
        }
    }

    // Taps act only when edit mode is explicitly false, not null. The position is looked up at tap
    // time, so a row that moved since binding reports its current index; the bound position is
    // used if the row has no parent RecyclerView or no adapter position.
    private fun setPlaceClick(binding: RouteFragmentBinding2, position: Int, place: Place) {
        binding.routeLabel.setOnClickListener { v: View? ->
            if (viewModel.editMode.value == false) {
                val current = (binding.root.parent as? RecyclerView)?.getChildAdapterPosition(binding.root)
                        ?.takeIf { it != RecyclerView.NO_POSITION } ?: position
                clickListener?.onItemAction(current, place)
            }
        }
    }

    private val itemTouchHelper: ItemTouchHelper

    // Rows can be dragged up or down but not swiped.
    private val dragCallback: ItemTouchHelper.SimpleCallback =
            object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
                // A move is allowed when neither the dragged row nor the target is row 0, or when
                // both rows share a view type. Accepted moves update dataSet immediately.
                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                    return if ((viewHolder.getBindingAdapterPosition() != 0 && target.getAbsoluteAdapterPosition() != 0) || viewHolder.getItemViewType() == target.getItemViewType()) {
                        moveItem(viewHolder.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition())
                        true
                    } else {
                        false
                    }
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // Not implemented
                }
            }

    // Moves one item by adjacent swaps, shifting the items in between by one. E.g. from 1 to 3
    // swaps (1,2) then (2,3); from 3 to 1 swaps (3,2) then (2,1), stopping once i reaches to + 1.
    // dataSet must accept element writes, because Collections.swap sets entries in place.
    private fun moveItem(from: Int, to: Int): Boolean {
        if (from < to) {
            for (i in from until to) {
                Collections.swap(dataSet, i, i + 1)
            }
        } else if (to + 1 <= from) {
            var i = from
            while (true) {
                Collections.swap(dataSet, i, i - 1)
                if (i == to + 1) {
                    break
                }
                i--
            }
        }
        // RecyclerView is always told of the move, but the listener hears of it only when the
        // index actually changed.
        notifyItemMoved(from, to)
        if (from != to) {
            itemListener?.onDataChanged(dataSet)
        }
        return true
    }

    fun detachTouchHelper() {
        itemTouchHelper.attachToRecyclerView(null)
    }

    fun attachTouchHelper(recyclerView: RecyclerView) {
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    val actionListener: ItemListener<Place?>?
        get() = itemListener

    // Shows the last place in the list as the start entry with the start marker, and hides the
    // locate icon and divider.
    private fun bindStartItem(binding: RouteFragmentBinding2) {
        bindStartName(binding)
        binding.marker.setVisibility(View.VISIBLE)
        binding.startIcon.setImageDrawable(startMarker)
        setIconsVisibility(binding, View.GONE)
    }

    private fun bindStartName(binding: RouteFragmentBinding2) {
        // Reads the last element whatever row is being bound, so dataSet must not be empty. A
        // place with no name leaves the label text and color unchanged.
        val start = dataSet[dataSet.size - 1]
        if (start.getName() != null) {
            binding.routeLabel.setText(start.getName())
            binding.routeLabel.setTextColor(titleColor)
        }
    }

    // Shows the back and remove anchor controls and hides both the marker and the map icon.
    private fun bindEmptyItem(binding: RouteFragmentBinding2) {
        setAnchorVisibility(binding, View.VISIBLE)
        binding.marker.setVisibility(View.GONE)
        binding.mapIcon.setVisibility(View.GONE)
    }

    // Named places show their name and, when there are more than two places, the remove controls.
    // Unnamed ones show a prompt: the last row asks for a destination, and any other row shows a
    // numbered waypoint hint built from its position, e.g. row 2 passes 2. INVISIBLE rather than
    // GONE keeps the hidden controls' space in the layout.
    private fun bindWaypointItem(position: Int, place: Place, binding: RouteFragmentBinding2) {
        if (place.getName() != null) {
            binding.routeLabel.setText(place.getName())
            binding.routeLabel.setTextColor(titleColor)
            if (dataSet.size > 2) {
                binding.endIcon.setVisibility(View.VISIBLE)
                binding.root?.findViewById<View>(R.id.removeText)?.setVisibility(View.VISIBLE)
            }
        } else {
            if (position == dataSet.size - 1) {
                binding.routeLabel.setText(context.getString(R.string.navigation_hint_enter_destination))
            } else {
                binding.routeLabel.setText(context.getString(R.string.waypoint_count, position))
            }
            binding.routeLabel.setTextColor(waypointColor)
            if (dataSet.size > 2) {
                binding.endIcon.setVisibility(View.INVISIBLE)
                binding.root?.findViewById<View>(R.id.removeText)?.setVisibility(View.INVISIBLE)
            }
        }
    }

    // Hides the anchor controls and shows the marker; used for expanded routes of two places or
    // fewer.
    private fun bindStartPlaceholder(binding: RouteFragmentBinding2) {
        setAnchorVisibility(binding, View.GONE)
        binding.marker.setVisibility(View.VISIBLE)
    }

    /**
     * Sets icons visibility
     *
     * @param binding        view characteristics
     * @param iconVisibility new visibility for icons
     */
    private fun setIconsVisibility(binding: RouteFragmentBinding2, iconVisibility: Int) {
        binding.locateIcon.setVisibility(iconVisibility)
        binding.divider.setVisibility(iconVisibility)
    }

    // The back icon follows visibility only while the cluster view model's dirty flag is
    // explicitly false; true or null hides it. The label's start edge is then constrained to the
    // back icon when anchors are shown, or to the marker when they are hidden.
    private fun setAnchorVisibility(binding: RouteFragmentBinding2, visibility: Int) {
        if (navigationRootFragmentViewModel.dirtyLive.value == false) {
            binding.backIcon.setVisibility(visibility)
        } else {
            binding.backIcon.setVisibility(View.GONE)
        }
        binding.endIcon.setVisibility(visibility)
        binding.root?.findViewById<View>(R.id.removeText)?.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            val titleParams = binding.routeLabel.getLayoutParams() as ConstraintLayout.LayoutParams
            titleParams.startToEnd = binding.backIcon.getId()
            binding.routeLabel.setLayoutParams(titleParams)
        } else {
            val titleParams = binding.routeLabel.getLayoutParams() as ConstraintLayout.LayoutParams
            titleParams.startToEnd = binding.marker.getId()
            binding.routeLabel.setLayoutParams(titleParams)
        }
    }

    // Counts the places between start and end, e.g. 5 places give 3 and the plural string, while 3
    // places give 1 and the singular one.
    private fun bindWaypointTitle(binding: RouteFragmentBinding2) {
        val waypoints = dataSet.size - 2
        if (waypoints == 1) {
            binding.routeLabel.setText(context.getString(R.string.waypoint_total, waypoints))
        } else {
            binding.routeLabel.setText(context.getString(R.string.waypoints_total, waypoints))
        }
        binding.routeLabel.setTextColor(waypointColor)
    }

    // The last row gets the start marker with the locate icon and divider invisible; every other
    // row gets the empty marker with them shown.
    private fun bindMarker(position: Int, binding: RouteFragmentBinding2) {
        if (position == dataSet.size - 1) {
            binding.startIcon.setImageDrawable(startMarker)
            setIconsVisibility(binding, View.INVISIBLE)
        } else {
            binding.startIcon.setImageDrawable(emptyMarker)
            setIconsVisibility(binding, View.VISIBLE)
        }
    }

    // Binds end-layout rows. Inside its helper methods, position is the holder's own position
    // property, not the argument passed to bind.
    inner class EndViewHolder(private val binding: RouteFragmentBinding2) : RecyclerView.ViewHolder(binding.getRoot()) {
        /**
         * Any collapsed value other than false, including null, takes the removable path. If edit
         * mode is true, the anchor controls are then hidden, overriding what either path showed.
         */
        fun bind(position: Int) {
            val place = dataSet[position]
            if (viewModel.collapsedLive.value == false) {
                bindEndItemEditable(place)
            } else {
                bindEndItemRemovable(place)
            }
            if (viewModel.editMode.value == true) {
                setAnchorVisibility(binding, View.GONE)
            }
        }

        /**
         * In a collapsed route of more than two places, label taps are cleared so a listener left
         * on a recycled row cannot fire; row 1 becomes a waypoint summary and later rows show the
         * last place. Shorter routes keep the label clickable and show the last place as the start
         * entry.
         */
        private fun bindEndItemRemovable(place: Place) {
            if (dataSet.size > 2) {
                binding.routeLabel.setOnClickListener(null)
            } else {
                setPlaceClick(binding, position, place)
            }
            setAnchorVisibility(binding, View.GONE)
            if (dataSet.size > 2) {
                bindEndPosition()
            } else {
                bindStartItem(binding)
            }
        }

        /**
         * Expanded rows show the anchor controls for routes of more than two places and a plain
         * marker otherwise, then bind the label, click handlers and marker. The end icon reports
         * position - 1, e.g. row 2 reports 1.
         */
        private fun bindEndItemEditable(place: Place) {
            if (dataSet.size > 2) {
                bindEmptyItem(binding)
            } else {
                bindStartPlaceholder(binding)
            }
            bindWaypointItem(position, place, binding)
            binding.endIcon.setOnClickListener { v: View? -> itemListener?.onItemClick(position - 1, place) }
            setPlaceClick(binding, position, place)
            bindMarker(position, binding)
        }

        /**
         * Only row 1 becomes the waypoint summary with the map icon; any other row shows the last
         * place as the start entry.
         */
        private fun bindEndPosition() {
            if (position == 1) {
                bindWaypointTitle(binding)
                binding.mapIcon.setVisibility(View.VISIBLE)
                binding.marker.setVisibility(View.GONE)
                binding.startIcon.setImageDrawable(emptyMarker)
            } else {
                bindStartItem(binding)
            }
        }
    }

    // The connector is visible only for routes of two places or fewer, and is reset on every bind
    // so a recycled row reflects the current size.
    inner class StartViewHolder(private val binding: DestinationEndItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        fun bind(position: Int) {
            if (dataSet.size > 2) {
                binding.connector.setVisibility(View.INVISIBLE)
            } else {
                binding.connector.setVisibility(View.VISIBLE)
            }
        }

    }

    // Callers receive end-icon taps with the shifted position and, after each drag that changes an
    // index, the whole reordered list.
    interface ItemListener<T> {
        fun onItemClick(position: Int, item: T)
        fun onDataChanged(items: List<Place?>?)
    }

    companion object {}

    /**
     * Constructor
     */
    init {
        titleColor = ContextCompat.getColor(context, R.color.nav_text_title_color)
        waypointColor = ContextCompat.getColor(context, R.color.waypoint_add)
        startMarker = AppCompatResources.getDrawable(context, R.drawable.ic_location_red_marker)
        emptyMarker = AppCompatResources.getDrawable(context, R.drawable.ic_location_round_empty)
        // Built here because Kotlin runs property initializers and init blocks in source order,
        // and dragCallback is declared above this block, so it is already set.
        itemTouchHelper = ItemTouchHelper(dragCallback)
    }
}
