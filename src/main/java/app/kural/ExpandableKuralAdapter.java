/*
 * Feeds an expandable list whose group rows are the strings in groupList and whose child rows are
 * the Kural lists that childMap holds under each group string. Child lookups take a group string
 * from groupList by position and then read that string's list in childMap, so every group string
 * needs a non-null list in the map or those calls throw. getGroupView colours a row by whether it
 * is expanded. getChildView sets a Kural's text and may shrink it once after layout.
 */
package app.kural;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.model.Kural;
import com.drarira.chithirathirukkural.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableKuralAdapter extends BaseExpandableListAdapter {

    /**
     * Points at the TextView of the most recently bound child row; each getChildView call
     * overwrites it.
     */
    public TextView childText;
    public String TAG = ExpandableKuralAdapter.class.getSimpleName();

    /**
     * The group position picks a key from groupList, and the child position then indexes that
     * key's list in childMap.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return childMap.get(groupList.get(groupPosition)).get(childPosition);
    }

    /**
     * Child ids are only positions within one group, so they repeat across groups; hasStableIds
     * accordingly reports false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public int getChildrenCount(int groupPosition) {
        return childMap.get(groupList.get(groupPosition)).size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // getChild returns Object, but childMap's lists are typed Kural, so this cast holds.
        Kural childName = (Kural)getChild(groupPosition, childPosition);

        // A recycled row is reused as it is; only a null convertView is inflated from the kural
        // layout.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.kural, null);
        }

        Log.i(TAG, " ==== ChildView ==== ");
        Typeface tamilTypeface = Typeface.createFromAsset(context.getAssets(), "BalooThambi2-Medium.ttf");
        TextView kuralView = (TextView) convertView.findViewById(R.id.expandedListItem);
        childText = kuralView;

        kuralView.setBackgroundResource(R.color.expandable_child_dark);

        kuralView.setText(childName.text);
        kuralView.setTypeface(tamilTypeface);
        kuralView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.kural_text_size));

        // The listener removes itself on the first layout, so each bind shrinks the text at most
        // once, by 3 px, and only when it spans more than two lines. The size is restored above
        // first, so a recycled row never shrinks below that.
        kuralView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // shrink the text once it is laid out on more than two lines
                TextView textView = (TextView) v;
                textView.removeOnLayoutChangeListener(this);

                int lineCount = textView.getLineCount();
                // Only text on three or more lines shrinks; for example, 42 px becomes 39 px.
                if (lineCount > 2) {
                    final float currentTextSize = textView.getTextSize();
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize - 3);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group string shown here is also the key for this group's children in childMap.
        String eyalName = groupList.get(groupPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.eyal, null);
        }
        TextView eyalView = (TextView) convertView.findViewById(R.id.eyalNames);
        Typeface tamilTypeface = Typeface.createFromAsset(context.getAssets(), "BalooThambi2-Medium.ttf");
        eyalView.setText(eyalName);
        eyalView.setTypeface(tamilTypeface);

        // Both the background and the text colour are set in each branch, so a recycled row never
        // keeps the colours of its previous expanded state.
        if(isExpanded){
            convertView.setBackgroundResource(R.color.expandable_heater_dark);
            eyalView.setTextColor(convertView.getResources().getColor(R.color.white));
        }
        else {
            convertView.setBackgroundResource(R.color.soilLight);
            eyalView.setTextColor(convertView.getResources().getColor(R.color.black));
        }


        return convertView;
    }

    public Context context;
    public List<String> groupList;
    public HashMap<String, List<Kural>> childMap;

    /**
     * The list and map are kept by reference, so later changes to them show up in the counts and
     * lookups.
     */
    public ExpandableKuralAdapter(Context context, List<String> groupList, HashMap<String, List<Kural>> childMap) {
        this.context = context;
        this.groupList = groupList;
        this.childMap = childMap;
    }

    public Object getGroup(int groupPosition) {

        return groupList.get(groupPosition);
    }

    public int getGroupCount() {

        return groupList.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public boolean hasStableIds() {

        return false;
    }



    /**
     * Every child row reports itself as selectable, so child clicks are delivered.
     */
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

}
