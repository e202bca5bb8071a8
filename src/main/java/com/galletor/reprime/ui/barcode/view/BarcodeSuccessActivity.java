/*
 * Shows the details of a scanned spare part that passed the genuinity check, reading them from a
 * JSON string the launching screen put in the DATA extra. Both the back key and the toolbar back
 * icon close the screen with result code 2 and an empty intent, so the caller sees the same result
 * whichever way the user leaves.
 */
package com.galletor.reprime.ui.barcode.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rena.galletor.reprime.R;
import com.galletor.reprime.base.REBaseActivity;

import app.ui.AppUtils;

import app.api.model.SparePartDetails;

public class BarcodeSuccessActivity extends REBaseActivity implements View.OnClickListener {

    @Override
    public void onBackPressed() {
        setResult(2,new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code_success);
        Bundle bundle = new Bundle();
        bundle.putString("screenname", "Spares Genuinity Check Success");
        AppUtils.logEvent("openScreen", bundle);
        TextView txtActionbarTitle = findViewById(R.id.tv_actionbar_title);
        txtActionbarTitle.setText(getString(R.string.spare_part));
        ImageView imgBack = findViewById(R.id.iv_navigation);
        imgBack.setOnClickListener(this);
        Gson gson = new Gson();
        // The caller must put a JSON form of SparePartDetails under the key DATA, since the four
        // text views below are filled straight from the parsed object.
        SparePartDetails sparePartDetails = gson.fromJson(getIntent().getStringExtra("DATA"),SparePartDetails.class);
        TextView txtPartName = findViewById(R.id.txt_part_name);
        TextView txtPartCode = findViewById(R.id.txt_part_code);
        TextView txtPrice = findViewById(R.id.txt_price);
        TextView txtDealer = findViewById(R.id.txt_dealer);

        txtPartName.setText(sparePartDetails.getPartName());
        txtPartCode.setText(sparePartDetails.getPartCode());
        txtPrice.setText(sparePartDetails.getPrice());
        txtDealer.setText(sparePartDetails.getDealerName());

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation) {
            setResult(2,new Intent());
            finish();
            // Passing 0 as the enter animation leaves the returning screen unanimated while this
            // one slides out to the right.
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }
}
