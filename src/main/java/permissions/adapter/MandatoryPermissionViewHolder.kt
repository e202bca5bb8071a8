/*
 * Caches one mandatory-permission row's title, description and image views when the holder is
 * created; bind copies a data item's heading, description and image resource into them.
 */
package permissions.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R

class MandatoryPermissionViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
    /**
     * Each lookup throws at creation if the layout lacks that id.
     */
    private val title : TextView = itemView.findViewById<TextView>(R.id.permission_card_title)!!
    private val description : TextView = itemView.findViewById<TextView>(R.id.permission_card_description)!!
    private val image : ImageView = itemView.findViewById<ImageView>(R.id.imageview_mandatory)!!

    fun bind(permissions: MandatoryPermissionDataClass){
        title.text = permissions.headingMain
        description.text = permissions.description
        image.setImageResource(permissions.imageId)
    }
}
