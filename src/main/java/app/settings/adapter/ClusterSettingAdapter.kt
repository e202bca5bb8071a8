/*
 * Shows one RecyclerView row per label in clusterList, filling each row's value text from
 * SettingsViewModel flags or fixed resource strings chosen by an exact, case-insensitive label
 * match. Rows come from item_cluster_setting, and tapping a row passes its label to the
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
import listeners.ClusterListItemListener
import settingsui.SettingsViewModel

class ClusterSettingAdapter(
    private val clusterList:Array<String>,
    private val onClusterSettingItemClickListener: ClusterListItemListener,
    private val viewModel: SettingsViewModel,
    private val mContext:Context
) : RecyclerView.Adapter<ClusterSettingAdapter.ClusterSettingViewHolder>() {

    class ClusterSettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvClusterName)!!
        val valueView: TextView = itemView.findViewById(R.id.tvSelected)!!
        /**
         * Each lookup uses !!, so a layout missing one of these ids throws when the holder is
         * built.
         */
        val container: View = itemView.findViewById(R.id.cluster_settings_layout)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClusterSettingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cluster_setting, parent, false)
        return ClusterSettingViewHolder(view)
    }

    override fun getItemCount(): Int = clusterList.size

    override fun onBindViewHolder(holder: ClusterSettingViewHolder, position: Int) {

        if(clusterList.size>position) {
            holder.nameView.text=clusterList[position]
            holder.container.setOnClickListener {
                onItemClick(position, it)
            }

            // equals with ignoreCase true needs the whole label to match, unlike the contains
            // checks in AppearanceAdapter.
            if(clusterList[position].equals(mContext.getString(R.string.riding_mode), true))
            {
                // The four prefAbs/ecoAbs combinations are mutually exclusive, so exactly one
                // branch sets the text: both true gives selection_riding_1, only prefAbs gives
                // perf_abs, only ecoAbs gives eco_abs, and neither gives an empty string.
                if(viewModel.prefAbs && viewModel.ecoAbs)
                {
                    holder.valueView.setText(mContext.getString(R.string.selection_riding_1))
                }

                if(viewModel.prefAbs && viewModel.ecoAbs.not())
                {
                    holder.valueView.setText(mContext.getString(R.string.perf_abs))
                }

                if(viewModel.prefAbs.not() && viewModel.ecoAbs)
                {
                    holder.valueView.setText(mContext.getString(R.string.eco_abs))
                }

                if(viewModel.prefAbs.not() && viewModel.ecoAbs.not())
                {
                    holder.valueView.setText("")
                }

            }
            else if(clusterList[position].equals(mContext.getString(R.string.appearance_cluster), true))
            {
                // The remaining labels each map to one fixed description string; a label matching
                // none of the four names leaves valueView unchanged.
                holder.valueView.setText(mContext.getString(R.string.app_descc))


            }
            else if(clusterList[position].equals(mContext.getString(R.string.system), true))
            {
                holder.valueView.setText(mContext.getString(R.string.system_info))

            }
            else if(clusterList[position].equals(mContext.getString(R.string.information), true))
            {
                holder.valueView.setText(mContext.getString(R.string.info_descc))

            }


        }
    }

    private fun onItemClick(position: Int,view: View){
        // Passes the label at the captured position, not the index, to the listener.
        clusterList[position]?.let { onClusterSettingItemClickListener.onItemClick(it) }
    }
}
