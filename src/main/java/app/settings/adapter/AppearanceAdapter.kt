/*
 * Shows one RecyclerView row per label in appearanceList and fills each row's value text from
 * SettingsViewModel, depending on which localized resource string the label contains. Rows are
 * inflated from item_appearance, and tapping a row hands its label, not its position, to the
 * ClusterListItemListener.
 */
package app.settings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import listeners.ClusterListItemListener
import settingsui.SettingsViewModel

class AppearanceAdapter(
    private val appearanceList:Array<String>,
    private val onAppearanceListener:ClusterListItemListener,
    private val viewModel: SettingsViewModel,
    private val mContext:Context
) : RecyclerView.Adapter<AppearanceAdapter.AppearanceViewHolder>() {

    class AppearanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder construction throw if item_appearance lacks one of these ids.
         */
        val nameView: TextView = itemView.findViewById(R.id.tvAppearanceName)!!
        val valueView: TextView = itemView.findViewById(R.id.tvAppearanceSelected)!!
        val container: View = itemView.findViewById(R.id.cluster_settings_layout)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppearanceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_appearance, parent, false)
        return AppearanceViewHolder(view)
    }

    override fun getItemCount(): Int = appearanceList.size

    override fun onBindViewHolder(holder: AppearanceViewHolder, position: Int) {

        // Skips binding when position is past the end of the array.
        if(appearanceList.size>position) {
            holder.nameView.text=appearanceList[position]
            // The click lambda captures position as it was at bind time.
            holder.container.setOnClickListener {
                onItemClick(position, it)
            }

            // Matching uses contains, so a label holding several of these strings passes each
            // matching check in turn, and the last one to set the text wins.
            if(appearanceList[position].contains(mContext.getString(R.string.golden_line)))
            {
                holder.valueView.setText(viewModel.goldenLine2)
            }

            if(appearanceList[position].contains(mContext.getString(R.string.background)))
            {
                // In TRIPPER ride mode the background row shows mode2 instead of background2.
                if(REApplication.getInstance().rideMode==REApplication.RideMode.TRIPPER)
                {
                    holder.valueView.setText(viewModel.mode2)
                }else{
                    val background = viewModel.background2
                    // Only "AUTO" and "DARK" are mapped to display strings; any other background2
                    // value leaves the text as it was.
                    if(background=="AUTO") {
                        holder.valueView.setText(mContext.getString(R.string.auto))
                    }
                    else if(background=="DARK") {
                        holder.valueView.setText(mContext.getString(R.string.dark_theme))
                    }

                }
            }

            if(appearanceList[position].contains(mContext.getString(R.string.brightness)))
            {
                holder.valueView.setText(viewModel.brightness2.toString())
            }

            if(appearanceList[position].contains(mContext.getString(R.string.screen_type)))
            {

                holder.valueView.setText(viewModel.screenType2)

            }

        }
    }

    private fun onItemClick(position: Int,view:View){
        // Looks up the label at the captured position and passes it to the listener.
        appearanceList[position]?.let { onAppearanceListener.onItemClick(it) }
    }
}
