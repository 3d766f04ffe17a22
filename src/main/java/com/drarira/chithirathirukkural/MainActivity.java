/*
 * Main screen: on creation it schedules a daily broadcast alarm, loads or hides a banner ad,
 * styles three section tabs and fills an expandable list with the chapters and kurals of the
 * chosen section. buildKuralMap builds the chapter-to-kurals map from string-array resources plus
 * one database query per chapter, and each tab rebuilds that map and a new adapter. dbHelper has
 * to be created before the first buildKuralMap call. Tapping a kural opens KurlMeaning with its
 * number, and the buttons open search, about and image slider screens.
 */
package com.drarira.chithirathirukkural;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import app.database.KuralDatabase;
import app.kural.ExpandableKuralAdapter;
import app.model.Kural;
import b.b.b.a.b.l.d;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.drarira.chithirathirukkural.activitys.AboutUsActivity;
import com.drarira.chithirathirukkural.activitys.ImageSliderActivity;
import com.drarira.chithirathirukkural.activitys.KurlMeaning;
import com.drarira.chithirathirukkural.activitys.SearchActivity;
import com.drarira.chithirathirukkural.notification.NotificationReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity {

	public Button aboutUsButton, searchButton,imageThirukkuralButton;
	public ExpandableListView kuralListView;
	public ExpandableListAdapter kuralAdapter;
	public KuralDatabase dbHelper;
	public List<String> chapterNames;
	/**
	 * Static, so it is shared by every instance and replaced on each tab change.
	 */
	public static String[] sectionNames;
	/**
	 * After buildKuralMap this holds only the last chapter's list.
	 */
	public List<Kural> currentKurals;
	public HashMap<String, List<Kural>> kuralsByChapter;
	public static final String TAG = MainActivity.class.getSimpleName();
	public TextView aramTab, porulTab, inbamTab, headerTitle;
	public AdView adView;
	/**
	 * Resource type passed to getIdentifier when looking up the sub_type arrays.
	 */
	public String resourceType = "array";
	/**
	 * Set by the first back press and cleared 2000 ms later.
	 */
	public boolean exitPending = false;

	@SuppressWarnings("unused")
	public HashMap<String, List<Kural>> buildKuralMap(String[] eyal,
			String eyaluri) {
		// A LinkedHashMap keeps insertion order, so chapters appear in resource order; a duplicate
		// key replaces the earlier list.
		HashMap<String, List<Kural>> kuralMap = new LinkedHashMap<String, List<Kural>>();
		int typeId;
		for (int i = 0; i < eyal.length; i++) {
			// chapter names of each section are kept in the array sub_type_<part>_<section>
			typeId = getResources().getIdentifier(
					"sub_type_" + eyaluri + "_" + i, resourceType,
					getApplicationContext().getPackageName());
			List<String> subTypeList = new ArrayList<String>();
			String[] adhigaaram = getResources().getStringArray(typeId);
			String adhikaaram1 = null;
			for (int j = 0; j < adhigaaram.length; j++) {
				adhikaaram1 = adhigaaram[j];
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				List<Kural> kuralList = new ArrayList<Kural>();
				// Matches the trimmed chapter name, while the map key below uses the untrimmed
				// one.
				Cursor cursor = db.rawQuery("SELECT * FROM thirukkural where adhigaaram='"
						+ adhikaaram1.trim() + "'  order by id", null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						Kural aya = new Kural();
						// Same column layout as KuralDatabase.readKurals: columns 4, 7 and 9 to 12
						// are read but not kept.
						aya.number = cursor.getInt(0);
						aya.text = cursor.getString(1);
						aya.adhigaaram = cursor.getString(2);
						aya.iyal = cursor.getString(3);
						cursor.getInt(4);
						aya.paal = cursor.getString(5);
						aya.english = cursor.getString(6);
						cursor.getString(7);
						aya.mvMeaning = cursor.getString(8);
						cursor.getString(9);
						cursor.getString(10);
						cursor.getString(11);
						cursor.getString(12);
						aya.kalaignarMeaning = cursor.getString(13);
						aya.englishMeaning = cursor.getString(14);
						kuralList.add(aya);
					}
					cursor.close();
					// Closing here makes the next getReadableDatabase call reopen the database for
					// the next chapter.
					db.close();
				}
				currentKurals = kuralList;
				kuralMap.put(eyal[i] + " - " + adhigaaram[j], currentKurals);
			}

		}

		return kuralMap;
	}

	/**
	 * A second press within 2000 ms of the first closes this task's activities through
	 * finishAffinity; otherwise it only arms the flag and shows a toast.
	 */
	@Override
	public void onBackPressed() {
		if (exitPending) {
			finishAffinity();
		} else {
			exitPending = true;
			Toast.makeText(this, "Please click BACK again to exit",
					Toast.LENGTH_SHORT).show();
			// Runs on the main thread's looper, since back presses arrive there.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					exitPending = false;
				}
			}, 2000);
		}
	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.activity_main);

		// The alarm time is today at 07:29:09, with milliseconds kept from now.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 7);
		calendar.set(Calendar.MINUTE, 29);
		calendar.set(Calendar.SECOND, 9);

		Date newDate = new Date();
		Date pastDate = calendar.getTime();
		// At 08:00 the time has passed, so it moves to tomorrow 07:29:09; at 06:00 it stays today.
		if (pastDate.compareTo(newDate) < 0) {
			calendar.add(Calendar.DATE, 1);
		}
		Intent receiverIntent = new Intent(MainActivity.this.getApplicationContext(), NotificationReceiver.class);
		// Request code 0 and the same intent give the same PendingIntent on every create, so
		// setRepeating replaces the earlier alarm instead of adding one.
		PendingIntent recurringNotify = PendingIntent.getBroadcast(MainActivity.this.getApplicationContext(), 0,
				receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// Wakes the device and repeats once a day from the first trigger.
			alarms.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, recurringNotify);
	
		// Look up the AdView as a resource and load a request.
		adView = (AdView) this.findViewById(R.id.adView);

		// When d.c(this) returns true an ad is requested; otherwise the AdView is set to GONE so
		// it takes no layout space.
		if (d.c(this)) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			Log.v("Internet", "NO");
			adView.setVisibility(android.view.View.GONE);
		}

		// The callbacks only log.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e("Ad Mob", "Code to be executed when an ad finishes loading");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.e("Ad Mob", "onAdFailedToLoad==>" + errorCode);
			}

			@Override
			public void onAdOpened() {
				Log.e("Ad Mob", "==onAdOpened");
			}

			@Override
			public void onAdLeftApplication() {
				Log.e("Ad Mob", "==onAdLeftApplication");
			}

			@Override
			public void onAdClosed() {
				Log.e("Ad Mob", "==onAdClosed");
			}
		});

		//**************FONTS PAL *******************//
		Typeface fontType = Typeface.createFromAsset(getAssets(),
				"BalooThambi2-Medium.ttf");
		// Tabs
		aramTab = (TextView) findViewById(R.id.pal_1);
		porulTab = (TextView) findViewById(R.id.pal_2);
		inbamTab = (TextView) findViewById(R.id.pal_3);

		aramTab.setTypeface(fontType);
		porulTab.setTypeface(fontType);
		inbamTab.setTypeface(fontType);
		aramTab.setText("அறம்");
		porulTab.setText("பொருள்");
		inbamTab.setText("இன்பம்");
	
		// Must come before buildKuralMap, which queries through this helper; its constructor
		// copies the database file from assets when it is absent.
		dbHelper = new KuralDatabase(this);
		headerTitle = (TextView) findViewById(R.id.headerName);
		kuralListView = (ExpandableListView) findViewById(R.id.expandableListView);

		// Font for Header
		headerTitle.setTypeface(fontType);

		// Default set values should change at Aram
		if (!porulTab.isSelected() && !inbamTab.isSelected()) {

			Log.i(TAG, "Start Activity...");
			aramTab.setSelected(true);
			headerTitle.setText(getResources().getString(R.string.aram));
			sectionNames = getResources().getStringArray(R.array.eyal_0);
			kuralsByChapter = buildKuralMap(sectionNames, "0");
			// Group order follows the map's key order.
			chapterNames = new ArrayList<String>(kuralsByChapter.keySet());
			kuralAdapter = new ExpandableKuralAdapter(
					getApplicationContext(), chapterNames,
					kuralsByChapter);

			kuralListView.setAdapter(kuralAdapter);
		}
		// The three tab handlers differ only in title string, array eyal_N and part index; each
		// click re-reads every chapter from the database.
		aramTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				headerTitle.setText(getResources().getString(R.string.aram));
				sectionNames = getResources().getStringArray(R.array.eyal_0);
				kuralsByChapter = buildKuralMap(sectionNames, "0");
				chapterNames = new ArrayList<String>(kuralsByChapter.keySet());
				kuralAdapter = new ExpandableKuralAdapter(
						getApplicationContext(), chapterNames,
						kuralsByChapter);
				kuralListView.setAdapter(kuralAdapter);
			}
		});
		porulTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				headerTitle.setText(getResources().getString(R.string.porul));
				sectionNames = getResources().getStringArray(R.array.eyal_1);
				kuralsByChapter = buildKuralMap(sectionNames, "1");
				chapterNames = new ArrayList<String>(kuralsByChapter.keySet());
				kuralAdapter = new ExpandableKuralAdapter(
						getApplicationContext(), chapterNames,
						kuralsByChapter);
				kuralListView.setAdapter(kuralAdapter);
			}
		});
		inbamTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				headerTitle.setText(getResources().getString(R.string.inbam));
				sectionNames = getResources().getStringArray(R.array.eyal_2);
				kuralsByChapter = buildKuralMap(sectionNames, "2");
				chapterNames = new ArrayList<String>(kuralsByChapter.keySet());
				kuralAdapter = new ExpandableKuralAdapter(
						getApplicationContext(), chapterNames,
						kuralsByChapter);
				kuralListView.setAdapter(kuralAdapter);
			}
		});

		kuralListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The cast relies on the adapter's children being the Kural lists from
				// kuralsByChapter.
				Kural aya = (Kural) kuralAdapter.getChild(groupPosition, childPosition);
				Intent in = new Intent(MainActivity.this, KurlMeaning.class);
				Bundle extras = new Bundle();

				// The receiving screen reads the kural number under the key "kuralNo".
				extras.putInt("kuralNo", aya.number);

				in.putExtras(extras);

				startActivity(in);
			
				// Returning true marks the click as handled.
				return true;
			}
		});
		searchButton = (Button)findViewById(R.id.search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intents = new Intent(getApplicationContext(),SearchActivity.class);
				startActivity(intents);
			}
		});
		aboutUsButton = (Button)findViewById(R.id.aboutus);
		aboutUsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ie = new Intent(getApplicationContext(),AboutUsActivity.class);
				startActivity(ie);
			}
		});
		imageThirukkuralButton = (Button)findViewById(R.id.image_thirukkural);
		imageThirukkuralButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent ii = new Intent(getApplicationContext(),ImageSliderActivity.class);
				Bundle extras = new Bundle();

				// Sends 0 under the same key the list uses for a kural number.
				extras.putInt("kuralNo", 0);

				ii.putExtras(extras);

				startActivity(ii);
				
			}
		});
		

	}
	@Override
	public void onDestroy() {
		/* Destroy Adview */
		if (adView != null) {
			adView.destroy();
		}
		if (dbHelper != null) {
			// getReadableDatabase returns the helper's database, opening it if needed, so that it
			// can be closed here.
			SQLiteDatabase db_reader = dbHelper.getReadableDatabase();
			if (db_reader != null) {
				if (db_reader.isOpen()) {
					db_reader.close();
				}
			}
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The ad is paused before super.onPause, and in onResume it is resumed after
		// super.onResume.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

}
