/*
 * Supplies ViewPager pages, one per Motorcycle in the list. instantiateItem stores the requested
 * motorcycle in currentMotorcycle, inflates layout_motorcycle_page, and has bindPage load the
 * motorcycle image through AppUtils and attach the shared click listener to both the image and the
 * connect text. The inflated page is itself the key object, so isViewFromObject checks identity
 * and destroyItem removes that same view. getItemPosition always returns POSITION_NONE, so each
 * notifyDataSetChanged makes the pager destroy and rebuild every page.
 */
package app.motorcycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.rena.galletor.reprime.R;

import app.ui.AppUtils;

import java.util.List;

import app.model.Motorcycle;

public class MotorcyclePagerAdapter extends PagerAdapter {

    private Context context;
    private List<Motorcycle> motorcycles;
    private Motorcycle currentMotorcycle;
    private final View.OnClickListener clickListener;

    /**
     * These fields point only at the views of the page that was instantiated last. The pager also
     * creates neighbouring pages ahead of time, so these may not be the page on screen.
     */
    private TextView txtconnect;
    private ImageView imgMotorcycle;

    public MotorcyclePagerAdapter(Context context, List<Motorcycle> motorcycles, View.OnClickListener clickListener) {
        this.context = context;
        this.motorcycles = motorcycles;
        this.clickListener = clickListener;
    }

    /**
     * Reads currentMotorcycle, so it must run after instantiateItem has set that field for the
     * same position.
     */
    private void bindPage(ViewGroup container) {
        imgMotorcycle = container.findViewById(R.id.imgMotorcycle);
        AppUtils.loadImage(container.getContext(), currentMotorcycle.getImageUrl(), imgMotorcycle);

        txtconnect = container.findViewById(R.id.txtConnect);
        txtconnect.setOnClickListener(clickListener);

        currentMotorcycle.isConnected();

        imgMotorcycle.setOnClickListener(clickListener);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return motorcycles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        currentMotorcycle = motorcycles.get(position);
        // The view is inflated with attachToRoot false, so the explicit addView below is what puts
        // it in the container. It is then returned as the key object.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_motorcycle_page, container, false);
        bindPage(viewGroup);
        container.addView(viewGroup);
        return viewGroup;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
