/*
 * Binds a list of Kural search results into RecyclerView rows that show each Kural's number, text,
 * adhigaaram, iyal and paal. Each bind resets the text size from the dimension resource and then
 * posts a ShrinkTextRunnable that may reduce it after layout. It also attaches a
 * KuralClickListener, which opens the meaning screen through this adapter's context.
 */
package app.kural;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Kural;
import com.drarira.chithirathirukkural.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    /**
     * The row's five TextViews are looked up once, when the row is inflated, and later binds reuse
     * them.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {

        public SearchViewHolder(final View parent) {
            super(parent);
            kuralNoText = (TextView) parent.findViewById(R.id.kural_no);
            kuralText = (TextView) parent.findViewById(R.id.kural);
            adhigaaramText = (TextView) parent.findViewById(R.id.search_adhigaaram);
            iyalText = (TextView) parent.findViewById(R.id.search_iyal);
            paalText = (TextView) parent.findViewById(R.id.search_paal);
        }
        public TextView kuralNoText;
        public TextView kuralText;
        public TextView adhigaaramText;
        public TextView iyalText;
        public TextView paalText;
    }

    /**
     * The list is kept by reference and read directly by getItemCount and each bind, so any change
     * to it needs a matching RecyclerView notify call.
     */
    public SearchAdapter(final Context context, final List<Kural> kurals) {
        this.context = context;
        this.kurals = kurals;
    }

    /**
     * Public because KuralClickListener starts its activity through it.
     */
    public Context context;
    public List<Kural> kurals;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        // Inflated against the parent but not attached, so the parent's layout params apply and
        // RecyclerView adds the row itself.
        View item = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.search_kural, parent, false);

        return new SearchViewHolder(item);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates SearchViewHolder. A text size
     * shrunk on an earlier bind is restored, so a reused holder starts from the layout's size.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SearchViewHolder viewHolder = (SearchViewHolder) holder;
        Typeface tamilTypeface = Typeface.createFromAsset(context.getAssets(), "BalooThambi2-Medium.ttf");

        Kural kural = kurals.get(position);

        viewHolder.kuralText.setText(kural.text);
        viewHolder.kuralText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.kural_text_size));
        // Numbers are shown plus one, so number 0 reads as 1.
        int kuralNo = kural.number + 1;
        viewHolder.kuralNoText.setText("" + kuralNo);
        viewHolder.adhigaaramText.setText(kural.adhigaaram);
        viewHolder.iyalText.setText(kural.iyal);
        viewHolder.paalText.setText(kural.paal);

        // The line count is only known after layout, so the shrink check is posted to run later on
        // the UI thread.
        viewHolder.kuralText.post(new ShrinkTextRunnable(this,viewHolder));

        viewHolder.kuralText.setTypeface(tamilTypeface);
        viewHolder.kuralNoText.setTypeface(tamilTypeface);
        Typeface alamainTypeface = Typeface.createFromAsset(context.getAssets(), "BalooThambi2-Regular.ttf");
        viewHolder.adhigaaramText.setTypeface(alamainTypeface);
        viewHolder.iyalText.setTypeface(alamainTypeface);
        viewHolder.paalText.setTypeface(alamainTypeface);

        viewHolder.kuralText.setOnClickListener(new KuralClickListener(this,kural));
    }

    @Override
    public int getItemCount() {
        return kurals.size();
    }
}
