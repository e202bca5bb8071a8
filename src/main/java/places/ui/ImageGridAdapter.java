/*
 * Backs a RecyclerView of image cells with the caller's ImageItem list, in one of two modes. Mode
 * 1 shows five fixed slots. Filled slots show the image and a delete button, while empty ones show
 * the layout's placeholder. Tapping delete removes the item from the caller's list itself and
 * reports the list, and tapping a slot reports its position for adding. Mode 2 shows one read-only
 * cell per item with delete hidden. With loadImages set, https images are also fetched as bitmaps
 * through Glide and passed to onImageLoaded.
 */
package places.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;

import app.welnovel.ImageItem;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.ui.AppUtils;

import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
    /**
     * Drives item count, view type and binding; only 1 and 2 bind anything.
     */
    private final int mode;
    private final Context context;
    private final Listener listener;
    private final List<ImageItem> items;
    /**
     * When true, https URLs are fetched a second time as bitmaps for the listener.
     */
    private Boolean loadImages;

    public interface Listener {
        void onImagesChanged(List<ImageItem> list);

        void onAddClicked(int position);

        void onImageLoaded(int position, Bitmap bitmap);
    }

    public ImageGridAdapter(Context context, int mode, List<ImageItem> items, Listener listener, boolean loadImages) {
        this.context = context;
        this.mode = mode;
        this.items = items;
        this.listener = listener;
        this.loadImages = loadImages;
    }

    /**
     * Skipped for a null context or URL; the bitmap arrives later, tagged with the position it was
     * requested for.
     */
    public void loadImage(Context context, final String url, final int position) {
        if (context != null && url != null) {
            try {
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                listener.onImageLoaded(position, resource);
                            }
                        });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, final int position) {
        try {

            if (mode == 1) {
                // A slot is filled only when it falls inside the list and its item is visible:
                // with 2 items, slots 2 to 4 show the placeholder.
                if (!items.isEmpty() && position < items.size() && items.get(position).isVisible()) {
                    AppUtils.loadImage(context, items.get(position).getUrl(), holder.addImage);
                    if (loadImages && items.get(position).getUrl().startsWith("https://")) {
                        loadImage(context, items.get(position).getUrl(), position);
                    }
                    holder.deleteImage.setVisibility(View.VISIBLE);
                } else {
                    // Clearing cancels any Glide load still bound to this recycled view, so an old
                    // image cannot land in an empty slot.
                    com.bumptech.glide.Glide.with(context).clear(holder.addImage);
                    holder.addImage.setImageDrawable(holder.emptyImage);
                    holder.deleteImage.setVisibility(View.GONE);
                }
            } else if (mode == 2) {
                // No bounds check is needed here because mode 2 counts exactly items.size() cells.
                AppUtils.loadImage(context, items.get(position).getUrl(), holder.addImage);
            }

        } catch (Exception e) {
            // Binding errors are printed and the cell keeps whatever it showed before.
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        view = inflater.inflate(R.layout.layout_bct_img_view, parent, false);

        return new ImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Mode 1 always shows five image slots
        if (mode == 1) {
            // Fixed at five, so lists longer than five show only their first five items.
            return 5;
        } else {
            return items.size();
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView addImage;
        ImageView deleteImage;
        Drawable emptyImage;

        ImageViewHolder(View itemView) {
            super(itemView);
            addImage = itemView.findViewById(R.id.bct_add_image);
            deleteImage = itemView.findViewById(R.id.bct_del_image);
            // Captured before any load replaces it, so this is the layout's own drawable, reused
            // for empty slots.
            emptyImage = addImage.getDrawable();
            deleteImage.setOnClickListener(this);
            addImage.setOnClickListener(this);
            // Set once per holder, since mode 2 never shows the delete button.
            if (mode == 2) {
                deleteImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            if (ImageGridAdapter.this.listener != null) {
                if (view.getId() == R.id.bct_del_image) {
                    int removePosition = getBindingAdapterPosition();
                    // Taps during a layout change have no position and are ignored.
                    if (removePosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Removal shifts later items up: deleting slot 1 of 3 moves item 2 to slot 1
                    // and leaves slot 2 empty. A full refresh then rebinds every slot.
                    items.remove(removePosition);
                    notifyDataSetChanged();
                    listener.onImagesChanged(items);
                } else if (view.getId() == R.id.bct_add_image) {
                    // In mode 1 the reported position can be an empty slot past the list's end,
                    // which is how adding is started.
                    listener.onAddClicked(getBindingAdapterPosition());
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals the mode, and both modes inflate the same layout.
        return mode;
    }

}
