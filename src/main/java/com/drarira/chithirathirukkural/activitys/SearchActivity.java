/*
 * Runs a live kural search: each change to the SearchView text calls performSearch, which queries
 * KuralDatabase and shows either the hits in a RecyclerView or a Tamil no-match message. The
 * database helper is created in onCreate, and onDestroy closes its readable database if it is
 * open. A banner is loaded when d.c(this) returns true and hidden otherwise, with pause, resume
 * and destroy passed on to it. Back and the home icon both open MainActivity, but only Back
 * finishes this activity.
 */
package com.drarira.chithirathirukkural.activitys;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.kural.SearchAdapter;
import app.database.KuralDatabase;
import app.model.Kural;
import b.b.b.a.b.l.d;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.drarira.chithirathirukkural.MainActivity;
import com.drarira.chithirathirukkural.R;

import java.util.List;

public class SearchActivity extends AppCompatActivity {


    /**
     * Latest non-empty hit list, or null when the query was empty or matched nothing;
     * performSearch resets it on every call.
     */
    public List<Kural> results;
    public RecyclerView searchList;
    public TextView emptyView;
    public String tag = SearchActivity.class.getSimpleName();
    /**
     * Created in onCreate and used by performSearch; onDestroy closes its readable database.
     */
    public KuralDatabase databaseHelper;
    public AdView adView;

    public ImageView homeButton;

    @Override
    public void onDestroy() {
        if(adView != null)
            adView.destroy();
        if (databaseHelper != null) {
            final SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
            // Only a database that is still open is closed, so an already closed one is left
            // alone.
            if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
                sqLiteDatabase.close();
            }
        }
        super.onDestroy();
    }

    /**
     * Back opens MainActivity without calling super, and finishes this activity.
     */
    @Override
    public void onBackPressed(){
        // Finishing after starting MainActivity keeps search screens from piling up in the back
        // stack.
        final Intent i= new Intent(this,MainActivity.class);
        startActivity(i);
        finish();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_search);
        // Built with the application context, so the helper keeps no reference to this activity.
        databaseHelper = new KuralDatabase(getApplicationContext());

        searchList = (RecyclerView) findViewById(R.id.searchListAutoSearch);
        final SearchView searchView = (SearchView) findViewById(R.id.searchView);
        emptyView = (TextView) findViewById(R.id.recyclerEmpty);

        adView = findViewById(R.id.adViewSearch);
        // Only when d.c(this) returns true is an ad requested; otherwise the banner is set GONE.
        if (d.c(this)) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            Log.v("Internet", "NO");
            adView.setVisibility(View.GONE);
        }

        // All callbacks only log, so a failed load leaves the layout as it is.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Log.e("Ad Mob", "==onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                Log.e("Ad Mob", "onAdFailedToLoad==>" + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("Ad Mob", "==onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
                Log.e("Ad Mob", "Code to be executed when an ad finishes loading");
            }

            @Override
            public void onAdOpened() {
                Log.e("Ad Mob", "==onAdOpened");
            }
        });

        homeButton = (ImageView) findViewById(R.id.home_search);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike onBackPressed, this does not call finish(), so this search screen stays
                // in the back stack under MainActivity.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                // Returning false leaves submit to SearchView's default handling; results are
                // already shown by the text-change callback.
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Every keystroke runs a full database query and builds a new adapter, e.g. typing
                // three letters runs three searches.
                SearchActivity.this.performSearch(newText);
                return false;
            }
        });


    }


    private void performSearch(final String searchKey) {

        // initializing result list
        results = null;
        // Null or empty text skips the query, so clearing the box shows the no-match message.
        if (searchKey != null && !searchKey.isEmpty()) {
            final List<Kural> kurals = databaseHelper.searchKural((searchKey), false);
            // An empty list from the database is treated the same as null and shows the message.
            if (kurals != null && !kurals.isEmpty()) {
                results = kurals;
            }
        }

        if (results == null) {
            emptyView.setVisibility(View.VISIBLE);
            // Tamil text shown in place of the list when no kural matched the typed word.
            emptyView.setText("உங்கள் வார்த்தை தேடலுக்கு எந்த குறலும் இல்லை!");
            searchList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are set on every search and replace the previous
            // ones, so old results never mix with new ones.
            final SearchAdapter recyclerAdapter = new SearchAdapter(SearchActivity.this, results);
            searchList.setAdapter(recyclerAdapter);
            searchList.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        }

    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause(), so ad work stops while the activity is
        // still resumed.
        if(adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumed only after super.onResume(), once the activity is back in the foreground.
        if(adView != null)
            adView.resume();
    }

}
