/*
 * Pages through 1330 ImagePage fragments, one for each position 0 to 1329. Each is created fresh
 * and given its position as the "kuralNo" argument, while FragmentStatePagerAdapter saves and
 * destroys pages that go off screen.
 */
package app.kural;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.drarira.chithirathirukkural.fragment.ImagePage;

public class KuralFragmentPagerAdapter extends FragmentStatePagerAdapter {


    public KuralFragmentPagerAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public int getCount() {

        return 1330;
    }

    @Override
    public Fragment getItem(int position) {
        ImagePage page = new ImagePage();
        Bundle bundle = new Bundle();
        bundle.putInt("kuralNo", position);
        page.setArguments(bundle);
        return page;
    }


}
