/*
 * Backs an ExpandableListView of ride detail sections held in a SparseArray, where each group
 * position is used directly as the array key. Group rows show the group title. Child rows are
 * built according to which string resource the title matches, ignoring case: finance details, mode
 * of payment, appraisal parts, or a plain text child. getChildType repeats that same title test,
 * so the list only recycles a child view into a row of the same layout. Finance and payment rows
 * are rebuilt on each bind through addDetailRow, which styles a label line over a value line and
 * skips empty values.
 */
package app.ride.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.rena.galletor.reprime.R;

import app.ui.TypefaceSpan;

import details.ApprailPartDetails;
import details.ExpandableGroup;
import details.FinancerDetails;
import details.PaymentModeDetails;

import java.util.List;

public class RideDetailsExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Keyed by group position, so keys must run from 0 to size minus 1; SparseArray.get returns
     * null for a missing key, and getChildrenCount would then throw on it.
     */
    private final SparseArray<ExpandableGroup> groups;
    public LayoutInflater inflater;
    public Activity activity;

    public RideDetailsExpandableAdapter(Activity act, SparseArray<ExpandableGroup> groups) {
        activity = act;
        this.groups = groups;
        inflater = act.getLayoutInflater();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The branch chosen here must match getChildType, because the convertView passed in came
        // from the branch with the same child type.
        final ExpandableGroup expandableGroup = (ExpandableGroup) getGroup(groupPosition);
        if (expandableGroup.string.equalsIgnoreCase(activity.getString(R.string.finance_details))) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.finance_child_item, null);
            }
            // In the finance group one child is a whole list of financers, all drawn into this one
            // row.
            final List<FinancerDetails> financerDetails = (List<FinancerDetails>) getChild(groupPosition, childPosition);
            LinearLayout ll_finance_details = (LinearLayout) convertView.findViewById(R.id.ll_finance);
            // A recycled row still holds the views from its previous bind, so they are cleared
            // before new rows are added.
            ll_finance_details.removeAllViews();
            int pos = 0;
            for (final FinancerDetails jobXID : financerDetails) {
                pos++;
                // Each financer adds up to nine label and value rows; addDetailRow drops any whose
                // value is missing.
                addDetailRow(ll_finance_details, jobXID.getFinancerName(), activity.getResources().getString(R.string.financer_name));
                addDetailRow(ll_finance_details, jobXID.getFinancerStatus(), activity.getResources().getString(R.string.approval_status));
                addDetailRow(ll_finance_details, jobXID.getFinancerLoanId(), activity.getResources().getString(R.string.loan_id));
                addDetailRow(ll_finance_details, jobXID.getFinancerLoanAmount(), activity.getResources().getString(R.string.loan_amount));
                addDetailRow(ll_finance_details, jobXID.getFinancerDownPayment(), activity.getResources().getString(R.string.down_payment));
                addDetailRow(ll_finance_details, jobXID.getFinancerTenure(), activity.getResources().getString(R.string.repayment_tenure));
                addDetailRow(ll_finance_details, jobXID.getFinancerInterestRate(), activity.getResources().getString(R.string.flat_intrest_rate));
                addDetailRow(ll_finance_details, jobXID.getFinancerEmi(), activity.getResources().getString(R.string.estimated_emi));
                addDetailRow(ll_finance_details, jobXID.getFinancerProcessingFee(), activity.getResources().getString(R.string.processing_fee));
                // pos counts financers from 1, so a divider follows every financer but the last:
                // with three financers, dividers go after the first and second.
                if (pos < financerDetails.size()) {
                    addDivider(ll_finance_details);
                }
            }
        } else if (expandableGroup.string.equalsIgnoreCase(activity.getString(R.string.mode_of_payment))) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.payment_mode_child_item, null);
            }
            LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
            ll.removeAllViews();
            // Here each child is one PaymentModeDetails; its ten fields become rows, and only the
            // filled ones appear.
            PaymentModeDetails paymentModeDetails = (PaymentModeDetails) getChild(groupPosition, childPosition);

            addDetailRow(ll, paymentModeDetails.getPaymentMode(), activity.getResources().getString(R.string.payment_mode));
            addDetailRow(ll, paymentModeDetails.getDdNumber(), activity.getResources().getString(R.string.dd_number));
            addDetailRow(ll, paymentModeDetails.getChequeNumber(), activity.getResources().getString(R.string.cheque_number));
            addDetailRow(ll, paymentModeDetails.getBankName(), activity.getResources().getString(R.string.bank_name));
            addDetailRow(ll, paymentModeDetails.getCardType(), activity.getResources().getString(R.string.card_type));
            addDetailRow(ll, paymentModeDetails.getDateOfDd(), activity.getResources().getString(R.string.date_of_dd));
            addDetailRow(ll, paymentModeDetails.getDateOfCheque(), activity.getResources().getString(R.string.date_of_cheque));
            addDetailRow(ll, paymentModeDetails.getPaymentDate(), activity.getResources().getString(R.string.payment_date));
            addDetailRow(ll, paymentModeDetails.getBankReferenceNumber(), activity.getResources().getString(R.string.bank_refrence_number));
            addDetailRow(ll, paymentModeDetails.getApprovalCode(), activity.getResources().getString(R.string.approval_code));
        } else if (expandableGroup.string.equalsIgnoreCase(activity.getString(R.string.apprael_parts))) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.apprael_child_item, null);
            }
            final TextView tv1 = (TextView) convertView.findViewById(R.id.textViewChild);
            ApprailPartDetails apprailPartDetails = (ApprailPartDetails) getChild(groupPosition, childPosition);
            // Shows the part description with its quantity in brackets, e.g. "Mirror (2)".
            tv1.setText(apprailPartDetails.getPartdescription() + " (" + apprailPartDetails.getQty() + ")");
        } else {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.child_item, null);
            }
            final TextView tv = (TextView) convertView.findViewById(R.id.textViewChild);
            // Any other group must hold plain String children, since each one is cast to String
            // here.
            tv.setText((String) getChild(groupPosition, childPosition));
        }

        return convertView;
    }

    // Method to add the divider to the layout
    private void addDivider(LinearLayout ll){
        //Set up a new Button to be the divider
        Button divider = new Button(activity);
        // The divider is a white Button 2 px high that spans the full width.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);

        //Set white color
        divider.setBackgroundColor(activity.getResources().getColor(R.color.white));

        //Top and bottom margins scaled by the screen density
        float scale = activity.getResources().getDisplayMetrics().density;
        // Margins of 4 dp above and 5 dp below are converted to pixels and truncated: at density
        // 1.5 they become 6 and 7 px.
        dividerParams.setMargins(0, (int) (4 * scale), 0, (int) (5 * scale));

        divider.setLayoutParams(dividerParams);

        ll.addView(divider);
    }

    private void addDetailRow(LinearLayout ll, String valueA, String valueB) {
        // Nothing is added when the value is null, empty, or the text "null" in any case, so
        // absent fields leave no label behind.
        if (valueA != null) {
            if (!valueA.equalsIgnoreCase("null") && !valueA.isEmpty()) {
                //Set up our new TextView
                TextView truckNumber = new TextView(activity);
                LinearLayout.LayoutParams truckNumberParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                truckNumber.setLayoutParams(truckNumberParams);

                //First create the complete SpannableStringBuilder
                SpannableStringBuilder builder = new SpannableStringBuilder();

                truckNumber.setTextSize(activity.getResources().getDimension(R.dimen._12ssp));
                Typeface montserratRegular = ResourcesCompat.getFont(activity, R.font.montserrat_regular);
                truckNumber.setTypeface(montserratRegular);
                // valueB is the label and valueA the value, so the label line comes first, then a
                // line break, then the value.
                SpannableStringBuilder str_TruckNum = buildLabelSpan(valueB);
                builder.append(str_TruckNum);
                //Line break between title and value
                builder.append("\n");
                //Appending the value
                SpannableStringBuilder str_TruckNumVal = buildValueSpan(valueA);
                builder.append(str_TruckNumVal);

                truckNumber.setText(builder, TextView.BufferType.SPANNABLE);

                // These margins are raw pixels, not scaled by density, and the params are set
                // again after the change.
                truckNumberParams.setMargins(50, 2, 10, 20);
                truckNumber.setLayoutParams(truckNumberParams);

                //Finally add the row
                ll.addView(truckNumber);
            }
        }

    }

    /**
     * Styles the label with the regular Montserrat font, the _12ssp dimension as an absolute pixel
     * size, and black text; buildValueSpan applies the same three spans, so label and value look
     * alike and differ only by line.
     */
    private SpannableStringBuilder buildLabelSpan(String label) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(label);
        Typeface montserratMedium = ResourcesCompat.getFont(activity, R.font.montserrat_regular);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) activity.getResources().getDimension(R.dimen._12ssp));
        // The size span is inclusive at both ends, so text later inserted at its edges gets the
        // same size; the color span covers only the label text.
        ssb.setSpan(sizeSpan, 0, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new TypefaceSpan(montserratMedium), 0, label.length(), 0);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.black));
        ssb.setSpan(foregroundColorSpan, 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
    /**
     * Applies the same styling as buildLabelSpan to the value text.
     */
    private SpannableStringBuilder buildValueSpan(String value) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(value);
        Typeface montserratLight = ResourcesCompat.getFont(activity, R.font.montserrat_regular);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) activity.getResources().getDimension(R.dimen._12ssp));
        ssb.setSpan(sizeSpan, 0, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new TypefaceSpan(montserratLight), 0, value.length(), 0);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.black));
        ssb.setSpan(foregroundColorSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public int getChildTypeCount() {
        // Four child layouts, one for each result of getChildType, so the list keeps a separate
        // recycle pool for each.
        return 4;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Returns 0 to 3 by testing titles in the same order as getChildView, which ties each
        // recycled convertView to its layout.
        String title = ((ExpandableGroup) getGroup(groupPosition)).string;
        if (title.equalsIgnoreCase(activity.getString(R.string.finance_details))) {
            return 0;
        } else if (title.equalsIgnoreCase(activity.getString(R.string.mode_of_payment))) {
            return 1;
        } else if (title.equalsIgnoreCase(activity.getString(R.string.apprael_parts))) {
            return 2;
        }
        return 3;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For the finance group this counts lists of financers, not single financers.
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are always 0 and hasStableIds is false, so the list does not use ids to track rows
        // across changes.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandableGroup group = (ExpandableGroup) getGroup(groupPosition);
        if (convertView == null) {

            // Inflated with no parent, so the layout_ attributes on the layout root are not
            // applied.
            convertView = inflater.inflate(R.layout.group_item, null);

        }
        TextView tv = (TextView) convertView.findViewById(R.id.textViewGroup);
        tv.setText(group.string);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are never selectable items in the list.
        return false;
    }

}
