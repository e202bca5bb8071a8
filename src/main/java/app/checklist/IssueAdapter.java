/*
 * Shows issue items as checkbox rows in a RecyclerView and keeps each item's checked flag in step
 * with taps. Types 0 to 3 all inflate the same row layout and bind the same text and checked
 * state. A tap flips the checkbox, updates a list of selected texts, writes the new state back to
 * the item, caches the whole list under a category chosen by the tapped item's type, and then asks
 * the listener to refresh.
 */
package app.checklist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import issue.IssueItem;
import app.refresh.Refreshable;
import com.rena.galletor.reprime.R;
import com.galletor.reprime.application.REApplication;

import java.util.ArrayList;

public class IssueAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, so taps change the checked flags on the caller's
     * items.
     */
    private ArrayList<IssueItem> items;
    /**
     * Holds only texts toggled on by taps here, so items checked before binding are absent, and
     * unchecking them removes nothing.
     */
    private ArrayList<String> selectedDescriptions = new ArrayList<>();
    /**
     * Told to refresh after every tap, once the list has been cached.
     */
    private Refreshable listener;

    public IssueAdapter(ArrayList<IssueItem> items, Refreshable listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 to 3 pass through unchanged and any other type maps to -1.
        switch (items.get(position).type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IssueViewHolder issueViewHolder;
        IssueItem issueItem = items.get(position);
        // A null item leaves the row showing whatever a recycled holder last displayed.
        if (issueItem == null) {
            return;
        }
        switch (issueItem.type) {
            case 0:
                issueViewHolder = (IssueViewHolder) holder;
                issueViewHolder.description.setText(issueItem.getText());
                issueViewHolder.checkBox.setChecked(issueItem.isChecked());
                break;
            case 1:
                issueViewHolder = (IssueViewHolder) holder;
                issueViewHolder.description.setText(issueItem.getText());
                issueViewHolder.checkBox.setChecked(issueItem.isChecked());
                break;
            case 2:
                issueViewHolder = (IssueViewHolder) holder;
                issueViewHolder.description.setText(issueItem.getText());
                issueViewHolder.checkBox.setChecked(issueItem.isChecked());
                break;
            case 3:
                issueViewHolder = (IssueViewHolder) holder;
                issueViewHolder.description.setText(issueItem.getText());
                issueViewHolder.checkBox.setChecked(issueItem.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 0 to 3 get a holder, and all four share one layout.
        switch (viewType) {
            case 0:
                return new IssueViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pbm_rowlayout, parent, false));
            case 1:
                return new IssueViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pbm_rowlayout, parent, false));
            case 2:
                return new IssueViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pbm_rowlayout, parent, false));
            case 3:
                return new IssueViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pbm_rowlayout, parent, false));
            default:
                return null;
        }
    }

    private class IssueViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private TextView description;

        private IssueViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.issue_checkbox);
            description = itemView.findViewById(R.id.issue_description);
            // With the box itself not clickable, the row's click handler is the only way to toggle
            // it, which keeps the selection list and the item in step.
            checkBox.setClickable(false);
            itemView.setTag(this);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box's current state decides the direction, so two taps leave the text
                    // added and then removed.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        selectedDescriptions.remove(description.getText().toString());
                    } else {
                        checkBox.setChecked(true);
                        selectedDescriptions.add(description.getText().toString());
                    }

                    // The position is read at click time, so the flag goes to whichever item the
                    // row now shows.
                    items.get(getAdapterPosition()).setChecked(checkBox.isChecked());

                    // The key depends only on the tapped item's type, but the full list is cached,
                    // e.g. tapping a type 2 row stores every item under "Vehicle".
                    if (items.get(getAdapterPosition()).type == 0) {
                        REApplication.getInstance().cacheSearch("General", items);

                    } else if (items.get(getAdapterPosition()).type == 1) {
                        REApplication.getInstance().cacheSearch("Engine", items);


                    } else if (items.get(getAdapterPosition()).type == 2) {
                        REApplication.getInstance().cacheSearch("Vehicle", items);

                    } else if (items.get(getAdapterPosition()).type == 3) {
                        REApplication.getInstance().cacheSearch("Electricals", items);

                    }
                    // Runs after the cache write for every tap, including taps on items whose type
                    // matches none of the four keys.
                    listener.refresh();
                }
            });
        }
    }
}
