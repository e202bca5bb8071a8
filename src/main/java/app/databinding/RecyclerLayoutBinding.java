/*
 * Abstract binding that exposes a layout's root ConstraintLayout and its RecyclerView as public
 * final fields, set once by the constructor a concrete subclass calls.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {

    public final ConstraintLayout constraintLayout;
    public final RecyclerView recyclerView;

    protected RecyclerLayoutBinding(Object root, View rootView, int localFieldCount, ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        super(root, rootView, localFieldCount);
        this.constraintLayout = constraintLayout;
        this.recyclerView = recyclerView;
    }

}
