/*
 * Lets the user write one free-text note, kept in the private SharedPreferences file "Notes_Pref"
 * under the key "notes". onCreate inflates the layout, and initViews routes the title bar's back
 * button and the save button to onClick and preloads any stored note into the input. Saving writes
 * only non-empty text and then closes the screen. Empty text leaves the screen open and shows a
 * toast.
 */
package com.galletor.reprime.ui.vellanor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.base.REBaseActivity;
import com.galletor.reprime.ui.custom.views.TitleBarView;

/**
 * Class to hold the Motorcycle notes activity.
 */
public class MotorcycleNotesActivity extends REBaseActivity implements View.OnClickListener {
	/*object to accept user input */
	EditText notesInput;
	Button saveButton;
	/*object to hold Shared preference name*/
	String prefsName = "Notes_Pref";


	/**
	 * Function to initialize the view, initialize toolbar and other related views.
	 */
	public void initViews() {
		TitleBarView titleBarView = findViewById(R.id.tb_motorcycle_notes);
		titleBarView.setup(this, R.drawable.ic_notes_back, getApplicationContext().getResources().getString(R.string.text_motorcycle_notes_title));
		// Back clicks go to this activity's onClick, just like the save button.
		titleBarView.backButton.setOnClickListener(this);
		notesInput = findViewById(R.id.edittext_write_notes);
		notesInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		notesInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
		saveButton = findViewById(R.id.button_save_notes);
		saveButton.setOnClickListener(this);
		SharedPreferences sharedPreferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// A null result means no note has been saved yet, so the field keeps its layout text.
		String notes = sharedPreferences.getString("notes", null);
		if (notes != null)
			notesInput.setText(notes);
	}

	/**
	 * function to save the notes in shared preference.
	 */
	public void saveNotes(String notes) {
		SharedPreferences.Editor mEditor = getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		mEditor.putString("notes", notes);
		// apply writes in the background and reports no failure; the new note replaces the old one
		// rather than adding to it.
		mEditor.apply();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Leaving this way closes the screen without saving, so unsaved edits are lost.
			case R.id.iv_navigation:
				finish();
				overridePendingTransition(R.anim.anim_exit, R.anim.slide_down);
				break;
			case R.id.button_save_notes:
				String notesInputString = notesInput.getText().toString();
				// Only truly empty text is refused; for example, "   " is not empty and is saved.
				if (!notesInputString.isEmpty()) {
					saveNotes(notesInputString);
					finish();
					overridePendingTransition(R.anim.anim_exit, R.anim.slide_down);
				} else {
					Toast.makeText(getApplicationContext(), R.string.enternotes_toast, Toast.LENGTH_SHORT).show();
				}
				break;
			default:break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_motorcycle_notes);
		initViews();
	}
}
