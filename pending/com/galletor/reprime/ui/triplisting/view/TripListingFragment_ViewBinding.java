/*
 * Connects a TripListingFragment's calendar view to its onCalendarViewClicked handler through a
 * debounced click listener, and removes that link on unbind.
 */
package com.galletor.reprime.ui.triplisting.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rena.galletor.reprime.R;

public class TripListingFragment_ViewBinding implements Unbinder
{
	private TripListingFragment target;
	private View llCalendarView;
	
	public TripListingFragment_ViewBinding(final TripListingFragment target , View view)
	{
		this.target=target;
		// Fails when the layout lacks ll_calendar_view; the string names the handler in that
		// error.
		llCalendarView= Utils.findRequiredView(view, R.id.ll_calendar_view, "method 'onCalendarViewClicked'");
		(llCalendarView).setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View view)
			{
				target.onCalendarViewClicked();
			}
		});
	}
	
	@Override
	public void unbind()
	{
		// A null target means unbind already ran, so a second call throws.
		if (this.target==null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target=null;
		
		// Dropping the listener releases the anonymous class's hold on the fragment.
		this.llCalendarView.setOnClickListener(null);
		this.llCalendarView=null;
	}
}
