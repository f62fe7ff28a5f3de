/*
 * Shows the category list from ApplicationClass.categorylist under a banner ad and opens
 * MainActivity for the tapped row. A tap stores the row index in position. If the interstitial has
 * loaded, the tap shows it and the ad's close callback finishes the navigation; otherwise it
 * navigates at once. Either way MoveToMainActivity publishes the index as ApplicationClass.catId
 * and pauses the shared player before starting MainActivity. Back press asks for confirmation
 * before stopping playback and finishing.
 */
package com.dradatra.hindioff;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class CategoryScreen extends AppCompatActivity {
    /**
     * Tapped row index, kept in a field because MoveToMainActivity may run later from the ad's
     * onAdClosed callback rather than inside the click.
     */
    private int position = 0;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoryscreen);
        mAdView = findViewById(R.id.adview);
        AdRequest adRedquest = new AdRequest.Builder().build();
        mAdView.loadAd(adRedquest);

        // The banner is made visible only once an ad has actually loaded; until then it keeps the
        // visibility set by the layout.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        CustomAdapter1 adapter = new CustomAdapter1(CategoryScreen.this, ApplicationClass.categorylist);
        ListView listView = findViewById(R.id.mobile_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The parameter shadows the field, so the outer field must be named explicitly to
                // store the tap.
                CategoryScreen.this.position = position;
                // mInterstitialAd is assigned further down in onCreate, but no click can arrive
                // before onCreate returns, so it is set by then.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    MoveToMainActivity();
                }
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Closing the ad resumes the navigation the tap put off, using the position stored at that
        // tap.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                MoveToMainActivity();
            }
        });
        requestNewInterstitial();

    }


    /**
     * Calls pause on ApplicationClass.mp with no null check, unlike onBackPressed, so the shared
     * player must exist before a row can be opened.
     */
    private void MoveToMainActivity() {
        ApplicationClass.catId = position;
        ApplicationClass.mp.pause();
        Intent in = new Intent(CategoryScreen.this, MainActivity.class);
        startActivity(in);
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")  // Test device ID
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back leaves only through Yes; No just dismisses
        // the dialog and the screen stays.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are you sure!")
                .setContentText("You want to quite?")
                .setConfirmText("Yes")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        if (ApplicationClass.mp != null) {
                            if (ApplicationClass.mp.isPlaying())
                                ApplicationClass.mp.stop();
                        }
                        finish();
                    }
                })
                .setCancelText("No")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();

   }
}
