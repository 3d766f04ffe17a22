/*
 * Builds the pages of the meaning screen, one per position from 0 to 1329. instantiateItem
 * inflates a page, loads that position's Kural from KuralDatabase, fills in the Tamil and English
 * text and meanings, sets the matching drawable, and wires the navigation and share buttons.
 * Sharing draws the page's scroll content and watermark text into a bitmap, writes it to the cache
 * directory and offers it through a FileProvider URI. Each new page overwrites the view fields,
 * while the click listeners keep their own page through captured locals.
 */
package app.kural;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import app.database.KuralDatabase;
import app.model.Kural;
import com.drarira.chithirathirukkural.MainActivity;
import com.drarira.chithirathirukkural.R;
import com.drarira.chithirathirukkural.activitys.ImageSliderActivity;
import com.drarira.chithirathirukkural.activitys.SearchActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MeaningPagerAdapter extends PagerAdapter {

    public TextView headerText;
    public TextView athikaramText;
    public TextView meanHeader;
    public TextView tamilText;
    public TextView englishText;
    public TextView tamilMeaningHeaderText;
    public TextView tamilMeaningText;
    public TextView englishMeaningText;
    public KuralDatabase dataHelper;
    public List<Kural> kurals;
    public TextView seeImageButton;
    public ImageView kuralImage;
    /**
     * Static, so every instance shares the value last set in instantiateItem; it is used to
     * resolve drawable names.
     */
    public static String packageName;
    public String TAG = MeaningPagerAdapter.class.getSimpleName();
    public Context context;
    public ImageView searchButton;
    public ImageView homeButton;
    public ImageView shareButton;
    public Typeface tamilTypeface;
    public Typeface englishTypeface;
    public ImageView switchButton;

    public MeaningPagerAdapter(Context context){
        this.context = context;
    }

    /**
     * Positions run from 0 to 1329. Each one is passed to queryById and mapped to the drawable
     * img_(position + 1).
     */
    @Override
    public int getCount() {
        return 1330;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.meaning_page,container, false);

        dataHelper = new KuralDatabase(context);
        packageName = context.getPackageName();

        tamilTypeface = Typeface.createFromAsset(context.getAssets() , "BalooThambi2-Medium.ttf");
        englishTypeface = Typeface.createFromAsset(context.getAssets() , "NotoSans-Regular.ttf");

        // Only the first row of this result is used below, so the query must return at least one
        // Kural for every position from 0 to 1329, or get(0) throws.
        kurals = dataHelper.queryById(position);
        headerText = (TextView) itemView.findViewById(R.id.kurlHeader);

        meanHeader = (TextView) itemView.findViewById(R.id.meanheader);
        athikaramText = (TextView) itemView.findViewById(R.id.kurlAthikaram);
        meanHeader.setTypeface(tamilTypeface);

        tamilText = (TextView) itemView.findViewById(R.id.kurlTamil);
        englishText = (TextView) itemView.findViewById(R.id.kurlEnglish);
        tamilMeaningHeaderText = (TextView) itemView.findViewById(R.id.m_v_Tamil);
        tamilMeaningText = (TextView) itemView.findViewById(R.id.kalaignar_Tamil);
        englishMeaningText = (TextView) itemView.findViewById(R.id.english_Meaning);
        tamilMeaningHeaderText.setTypeface(tamilTypeface);
        tamilMeaningText.setTypeface(tamilTypeface);



        // The stored number is shown plus one, so number 0 is displayed as 1.
        headerText.setText("குறள் : " + (kurals.get(0).number+1));
        headerText.setTypeface(tamilTypeface);
        athikaramText.setText(kurals.get(0).adhigaaram);
        athikaramText.setTypeface(tamilTypeface);

        tamilText.setText(kurals.get(0).text);
        tamilText.setTypeface(tamilTypeface);
        final TextView kuralTextView = tamilText;
        // The line count is only known after layout, so the check runs in a posted Runnable; text
        // on more than two lines shrinks once by 3 px, for example from 48 px to 45 px.
        tamilText.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = kuralTextView.getLineCount();
                Log.i(TAG, "lineCount " + lineCount);
                if (lineCount > 2) {
                    final float currentTextSize = kuralTextView.getTextSize();
                    kuralTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize - 3);
                }
            }
        });
        englishText.setText(kurals.get(0).english);
        englishText.setTypeface(englishTypeface);

        // The meaning strings are parsed as HTML, so any markup in them becomes styling instead of
        // showing as literal tags.
        tamilMeaningHeaderText.setText(Html.fromHtml(kurals.get(0).mvMeaning));
        tamilMeaningText.setText(Html.fromHtml(kurals.get(0).kalaignarMeaning));
        englishMeaningText.setText(Html.fromHtml(kurals.get(0).englishMeaning));
        englishMeaningText.setTypeface(englishTypeface);

        TextView mvMeaningHead = (TextView)itemView.findViewById(R.id.m_v_Meaning_header);
        TextView kalaiMeaningHead = (TextView)itemView.findViewById(R.id.kalaignar_Meaning_header);
        mvMeaningHead.setTypeface(tamilTypeface);
        kalaiMeaningHead.setTypeface(tamilTypeface);

        searchButton = (ImageView)itemView.findViewById(R.id.search_from_vilakkam);
        homeButton = (ImageView)itemView.findViewById(R.id.home);
        // Each navigation intent adds NEW_TASK because the adapter's context may not be an
        // Activity.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        shareButton = (ImageView)itemView.findViewById(R.id.share);
        switchButton = (ImageView)itemView.findViewById(R.id.switchToThirukkural);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,SearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        // The switch button opens the image slider at this page's position and sends only that
        // position.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent intent = new Intent(context, ImageSliderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle extras = new Bundle();
            extras.putInt("kuralNo", position);
            intent.putExtras(extras);
            context.startActivity(intent);
            }
        });

        seeImageButton = (TextView) itemView.findViewById(R.id.see_image);
        seeImageButton.setTypeface(tamilTypeface);
        seeImageButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        seeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageSliderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle extras = new Bundle();
                extras.putInt("kuralNo", position);
                // Unlike the switch button, this listener and the image's listener also send a
                // "BackToMeaning" string extra along with the position.
                extras.putString("BackToMeaning", "BackToMeaning");
                intent.putExtras(extras);
                context.startActivity(intent);
            }
        });
        kuralImage = (ImageView) itemView.findViewById(R.id.kural_img);
        String imageName = "img_" + (position+1);
        // getIdentifier looks up the name at runtime among this package's drawables and returns 0
        // when nothing matches.
        int resID = context.getResources().getIdentifier(imageName , "drawable" , packageName);
        kuralImage.setBackgroundResource(resID);
        kuralImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageSliderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle extras = new Bundle();
                extras.putInt("kuralNo", position);
                extras.putString("BackToMeaning", "BackToMeaning");
                intent.putExtras(extras);
                context.startActivity(intent);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The capture uses this page's own itemView, captured when the page was built, and
                // not the shared fields, so the page whose button was tapped is the one shared.
                ScrollView scrollView = (ScrollView)itemView.findViewById(R.id.scrollView);
                LinearLayout linearLayout = (LinearLayout)scrollView.findViewById(R.id.meanLay);
                View layoutView = linearLayout.findViewById(R.id.watermark);
                // The watermark view is taken out of the layout before drawing, so it is absent
                // from the capture; nothing in this listener adds it back.
                linearLayout.removeView(layoutView);
                // The bitmap is sized to the scroll view's single child, so the whole scrollable
                // content is captured, not only the visible part.
                Bitmap bitmap = getBitmapOfScrollView(scrollView,scrollView.getChildAt(0).getHeight(),scrollView.getChildAt(0).getWidth());
                Uri imageURI = null;
                File screenShotsDir = new File(context.getCacheDir(),"screenShots");
                if (!screenShotsDir.exists())
                {
                    screenShotsDir.mkdirs();
                }
                // Every share uses the same file name, so each capture overwrites the previous one
                // in the cache.
                File imgFile = new File (screenShotsDir.toString() +  File.separator + "imgMean.jpg");
                try (FileOutputStream outputStream = new FileOutputStream(imgFile)) {
                    int quality = 100;
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
                    outputStream.flush();
                }
                catch (FileNotFoundException e)
                {
                    // A write failure is logged and nothing is shared, so no missing or stale
                    // image goes out.
                    Log.e(MeaningPagerAdapter.class.toString(),"FileNotFoundException");
                    return;
                }
                catch (IOException e)
                {
                    Log.e(MeaningPagerAdapter.class.toString(),"IOException");
                    return;
                }
                Log.i("imagePath", imgFile.toString());
                // The authority must match a FileProvider declared for the app, and the file must
                // sit under a path that provider exposes, or getUriForFile throws
                // IllegalArgumentException.
                imageURI = FileProvider.getUriForFile(context, "com.drarira.chithirathirukkural", imgFile);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, imageURI);
                // A store page address built from the package name goes along with the image as
                // text.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    Intent chooserIntent = Intent.createChooser(sharingIntent, "Share ChithiraThirukkural");
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooserIntent);
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                }
                            }, 30000);
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the chooser, the share is dropped without notice.
                    return;
                }


            }

        });


        container.addView(itemView);


        return itemView;
    }

    /**
     * Takes height before width, the reverse of Bitmap.createBitmap. It paints three layers in
     * order: the scroll view's background (or a fixed fill colour when it has none), then the
     * watermark text, then the scroll view itself on top.
     */
    private Bitmap getBitmapOfScrollView(ScrollView scrollView, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = scrollView.getBackground();
        if (drawable != null) {
            drawable.draw(canvas);
        }
        else
            canvas.drawColor(Color.parseColor("#F2E9D7"));
        addWaterMarkText(bitmap, canvas);
        scrollView.draw(canvas);

        return bitmap;

    }

    private void addWaterMarkText(Bitmap src, Canvas canvas) {
        String watermarkMsg = "www.kural-studio.example";
        drawTextToBitmap(src, canvas, watermarkMsg);
    }


    /**
     * Centres the message horizontally with its baseline 5 px above the bottom edge; for a 1080 by
     * 3000 bitmap, the text is drawn at x 540, y 2995.
     */
    private void drawTextToBitmap(Bitmap src, Canvas canvas, String watermarkMessage) {
        int h = src.getHeight();
        int w = src.getWidth();
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 100.0f, 0.0f,
                context.getResources().getColor(R.color.gray),
                context.getResources().getColor(R.color.gray),
                Shader.TileMode.CLAMP);
        canvas.drawBitmap(src, 0, h+100, null);
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.gray));
        paint.setTextSize(35);
        paint.setTypeface(tamilTypeface);
        paint.setAntiAlias(true);
        paint.setShader(linearGradient);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setUnderlineText(false);
        // These values override the size and shader set above, so the text is drawn at 33 px. The
        // shader fades from transparent at x 0 to gray at x 100 and, with CLAMP, stays gray beyond
        // that, so text centred at 540 px is plain gray.
        paint.setTextSize(33);
        paint.setShader(new LinearGradient(0.0f, 0.0f, 100.0f, 0.0f,
                Color.TRANSPARENT,
                context.getResources().getColor(R.color.gray),
                Shader.TileMode.CLAMP));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(watermarkMessage, w/2, h-5, paint);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem (ViewGroup container, int position, Object viewObject) {

        // The key object is the page view, so it is removed directly; a page that scrolls back
        // into range is rebuilt from scratch.
        container.removeView((View) viewObject);
    }

}
