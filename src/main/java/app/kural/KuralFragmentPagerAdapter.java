package app.kural;

import a.k.d.q;
import a.k.d.x;

public class KuralFragmentPagerAdapter extends x {


    public KuralFragmentPagerAdapter(q fm) {

        super(fm);
    }

    /**
     * The page count is fixed at 1330, whatever the data holds.
     */
    @Override
    public int getCount() {

        return 1330;
    }


}
