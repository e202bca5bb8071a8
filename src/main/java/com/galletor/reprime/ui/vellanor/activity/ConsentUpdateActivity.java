/*
 * Hosts the consent screen: onCreate loads the layout, sets up the title bar, places a
 * ConsentFragment in the frame container, logs an openScreen analytics event and then builds a
 * ConsentPresenter from this activity. requestConsentUpdate passes a ValidationError on to that
 * presenter. Results are handled in showConsentUpdated, which shows a message and then closes the
 * screen, and in showConsentError, which shows a toast. The other message callbacks have empty
 * bodies and do nothing.
 */
package com.galletor.reprime.ui.vellanor.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.base.REBaseActivity;
import com.galletor.reprime.ui.custom.views.TitleBarView;

import fragments.ConsentFragment;
import handlers.AppearanceSettingsHandler;
import app.listeners.ConsentPresenter;
import settings.VehicleSettingsHandler;
import app.ui.AppUtils;
import validation.ValidationError;

public class ConsentUpdateActivity extends REBaseActivity implements TitleBarView.TitleBarListener, View.OnClickListener, AppearanceSettingsHandler {
	/**
	 * Assigned only in onCreate, so it is null until then and requestConsentUpdate would throw if
	 * called earlier.
	 */
	private ConsentPresenter consentPresenter;
	@Override
	public void onStatusMessage(String message) {

	}

	@Override
	public void onWarningMessage(String message) {

	}

	@Override
	public void onCodeMessage(Integer code, String message) {

	}

	@Override
	public void onInfoMessage(String message) {

	}

	@Override
	public void onDetailMessage(String message) {

	}

	/* Known status codes get a localized message, others keep the given one. */
	@Override
	public void showConsentError(Integer code, String message) {
		// A null code skips the switch, because switching on a null Integer would throw; the given
		// message is then shown unchanged.
		if (code != null)
			switch (code) {
				case 404:
					message = getResources().getString(R.string.user_consent_not_found);
					break;
				case 500:
					message = getResources().getString(R.string.server_error);
					break;
				default:

			}
		AppUtils.showToast(this, message);
	}

	@Override
	public void onNoticeMessage(String message) {

	}

	private void initTitleBar() {
		TitleBarView titleBarView = findViewById(R.id.titleBarView_changepassword);
		titleBarView.setup(this, R.drawable.ic_back_arrow, getResources().getString(R.string.consent).toUpperCase());

		// The fragment is placed on every onCreate and replaces whatever the frame already holds.
		showFragment(new ConsentFragment());
	}

	private void closeScreen() {
		finish();
	}

	private void showFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// replace removes any fragment already in R.id.frame; commit only schedules the change, so
		// the fragment attaches later on the main thread.
		transaction.replace(R.id.frame, fragment);
		transaction.commit();
	}

	@Override
	public void onTextMessage(String message) {

	}

	@Override
	public void showConsentUpdated(String message) {
		// closeScreen runs only from the callback passed to showMessageThen, so the screen stays
		// open until AppUtils invokes it.
		AppUtils.showMessageThen(this, getString(R.string.consent_updated), () -> ConsentUpdateActivity.this.closeScreen());
	}

	@Override
	public void onIndexedMessage(int index, String message) {

	}

	@Override
	public void onCodedNotice(Integer code, String message) {

	}

	@Override
	public void onBackClicked() {
		finish();
		// The transition is set after finish so the exit uses the slide-out-right animation
		// instead of the default.
		this.overridePendingTransition(R.anim.anim_exit, R.anim.slide_out_right);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		// Uses the same exit animation as onBackClicked, so both back paths look alike.
		this.overridePendingTransition(R.anim.anim_exit, R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consent_update);
		initTitleBar();
		Bundle bundle=new Bundle();
		// This screen name is what analytics records for this activity under the openScreen event.
		bundle.putString("screenname","Communication Settings Screen");
		AppUtils.logEvent("openScreen",bundle);

		// Built last, after the layout and fragment transaction, from this activity and a new
		// VehicleSettingsHandler.
		consentPresenter=new ConsentPresenter(this,new VehicleSettingsHandler());
	}

	@Override
	public void onAlertMessage(String message) {

	}

	@Override
	public void onHintMessage(String message) {

	}

	@Override
	public void onFooterMessage(String message) {

	}

	public void requestConsentUpdate(ValidationError validationError)
	{
		// The ValidationError is forwarded unchanged.
		consentPresenter.updateConsent(validationError);
	}
}
