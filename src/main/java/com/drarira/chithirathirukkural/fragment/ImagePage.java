/*
 * Shows one kural picture as a full page, with four action buttons that start hidden and appear or
 * hide each time the picture is tapped. onCreateView reads the kuralNo argument, picks the
 * drawable named from it, starts loading an interstitial ad and makes this fragment the click
 * listener for the picture and the buttons. onClick dispatches on the view id. Meaning opens the
 * explanation screen for the same kural, search opens the search screen, share writes the picture
 * to the cache and offers it through a chooser, and home returns to the main screen, after the ad
 * when one is ready.
 */
package com.drarira.chithirathirukkural.fragment;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.drarira.chithirathirukkural.MainActivity;
import com.drarira.chithirathirukkural.R;
import com.drarira.chithirathirukkural.activitys.KurlMeaning;
import com.drarira.chithirathirukkural.activitys.SearchActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePage extends Fragment implements View.OnClickListener {

    /**
     * Used as the log tag, and the ad callbacks append " Ad Mob" to it.
     */
    public final static String TAG = ImagePage.class.getSimpleName();
    public ImageView imageView;
    public int kuralNo;
    public RelativeLayout meaningLayout, homeLayout;
    public TextView homeButton, meaningButton, shareButton, searchButton;
    /**
     * Static, so every instance shares it; it is set again in each onCreateView and read by both
     * drawable lookups.
     */
    public static String packageName;
    /**
     * Starts false to match the INVISIBLE state the buttons get in onCreateView; each tap on the
     * picture flips it.
     */
    public boolean controlsVisible = false;

    /**
     * A new ad is created and starts loading for each page view; the home case checks isLoaded
     * before showing it.
     */
    public InterstitialAd interstitialAd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.image_slide_item, container, false);
        AssetManager assets = getContext().getAssets();
        // The one typeface is applied to all four buttons below.
        Typeface font = Typeface.createFromAsset(assets, "BalooThambi2-Regular.ttf");

        packageName = getActivity().getPackageName();

        // Loading starts as soon as the page is built, so the ad may be ready by the time home is
        // tapped.
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_page_ad_unit_id));

        interstitialAd.loadAd(adRequest);


        imageView = rootView.findViewById(R.id.imageView);

        Bundle bundle = getArguments();

        // The fragment must be created with an arguments bundle, or getArguments returns null and
        // this line throws; a missing key gives 0.
        kuralNo = bundle.getInt("kuralNo");

        // Drawable names count from 1 while kuralNo counts from 0, so kuralNo 0 maps to img_1 and
        // kuralNo 5 to img_6.
        String imgname = "img_" + (kuralNo + 1);
        // getIdentifier returns 0 when no drawable has that name, and a background of 0 leaves the
        // view without a picture.
        int resourceImageId = getActivity().getResources().getIdentifier(imgname, "drawable", packageName);
        // Set as the background, so the drawable is stretched to the view's bounds.
        imageView.setBackgroundResource(resourceImageId);

        imageView.setOnClickListener(this);

        meaningLayout = rootView.findViewById(R.id.RelativeLayout_meaning);
        homeLayout = rootView.findViewById(R.id.RelativeLayout_home);


        meaningLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);

        homeButton = rootView.findViewById(R.id.imagehome);
        homeButton.setOnClickListener(this);
        // All buttons start hidden; the first tap on the picture shows them.
        homeButton.setVisibility(View.INVISIBLE);
        homeButton.setTypeface(font);

        meaningButton = rootView.findViewById(R.id.meaning);
        meaningButton.setOnClickListener(this);
        meaningButton.setVisibility(View.INVISIBLE);
        meaningButton.setTypeface(font);

        searchButton = rootView.findViewById(R.id.imagesearch);
        searchButton.setOnClickListener(this);
        searchButton.setVisibility(View.INVISIBLE);
        searchButton.setTypeface(font);

        shareButton = rootView.findViewById(R.id.imageshare);
        shareButton.setOnClickListener(this);
        shareButton.setVisibility(View.INVISIBLE);
        shareButton.setTypeface(font);

        return rootView;
    }

    @Override
    public void onClick(View view) {

        Intent intent;

        // Each view wired above sends its clicks here; ids with no case do nothing.
        switch (view.getId()) {

            case R.id.imageView:
                // Shows or hides all four buttons together and records the new state, so the next
                // tap does the opposite.
                if (!controlsVisible) {
                    meaningButton.setVisibility(View.VISIBLE);
                    homeButton.setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                    controlsVisible = true;
                } else {
                    meaningButton.setVisibility(View.INVISIBLE);
                    homeButton.setVisibility(View.INVISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    searchButton.setVisibility(View.INVISIBLE);
                    controlsVisible = false;
                }
                break;
            case R.id.meaning:
                // Passes the same zero-based kuralNo, so the explanation screen opens on the kural
                // shown here.
                intent = new Intent(getActivity(), KurlMeaning.class);
                Bundle bundle = new Bundle();
                bundle.putInt("kuralNo", kuralNo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.imagesearch:
                // Search starts with no extras.
                intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;

            case R.id.imageshare:

                // Same name rule as onCreateView, so the shared picture is the one on screen.
                String img = "img_" + (kuralNo + 1);
                int imgId = getResources().getIdentifier(img, "drawable", packageName);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imgId);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                // A subfolder of the app cache; mkdirs creates it on the first share.
                File f = new File(getActivity().getCacheDir(), "screenShots");
                if (!f.exists()) {
                    f.mkdirs();
                }

                // The name is fixed, so each share overwrites the file from the previous one.
                File myImageFile = new File(f.toString() + File.separator + "img.jpg"); // Create a name for the saved image

                // try-with-resources closes the stream whether the write succeeds or throws.
                try (FileOutputStream fos = new FileOutputStream(myImageFile)) {

                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                    fos.flush();

                } catch (IOException e) {
                    // Nothing is shared when the picture could not be written.
                    Log.e(TAG, "IOException");
                    break;
                }

                // FileProvider turns the private cache file into a content URI that the receiving
                // app can read; getUriForFile throws IllegalArgumentException if no provider with
                // this authority is configured to cover this path.
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        "com.drarira.chithirathirukkural", myImageFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                // Sends a store listing for this app's package name as text along with the
                // picture.
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                // The chooser lets the user pick the receiving app on every share.
                startActivity(Intent.createChooser(shareIntent, "Share Image Using"));
                break;
            case R.id.imagehome:

                // When isLoaded() is true, navigation to MainActivity happens only in the
                // listener's onAdClosed callback. The other callbacks only log. Otherwise
                // MainActivity opens at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                    interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            Log.e(TAG + " Ad Mob", "Code to be executed when an ad finishes loading");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            Log.e(TAG + " Ad Mob", "onAdFailedToLoad==>" + errorCode);
                        }

                        @Override
                        public void onAdOpened() {
                            Log.e(TAG + " Ad Mob", "==onAdOpened");
                        }

                        @Override
                        public void onAdClosed() {
                            Log.e(TAG + " Ad Mob", "==onAdClosed");
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                        }


                        @Override
                        public void onAdLeftApplication() {
                            Log.e(TAG + " Ad Mob", "==onAdLeftApplication");
                        }

                    });

                } else {

                    intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}
