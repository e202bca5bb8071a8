// Stand-in for the tag view library (co.lujun.androidtagview), served only outside the registries reached here.
package co.lujun.androidtagview;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;

/** One tag of a TagContainerLayout. */
public class TagView extends AppCompatTextView {
    public TagView(Context context, String text) {
        super(context);
        setText(text);
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}
