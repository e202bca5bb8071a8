package permissions.adapter

import androidx.recyclerview.widget.RecyclerView
import app.databinding.OptionalPermissionItemBinding

class OptionalPermissionViewHolder(private val binding : OptionalPermissionItemBinding) :RecyclerView.ViewHolder(binding.root){
    fun bind(permissions: OptionalPermissionsDataClass){
            binding.title.text = permissions.headingMain
            // The title and heading views both get headingMain; the row shows it once, in the heading.
            binding.heading.text = permissions.headingMain
            binding.description.text = permissions.description
            // The !! throws NullPointerException when imageId is null.
            binding.image.setImageResource(permissions.imageId!!)
    }
}
