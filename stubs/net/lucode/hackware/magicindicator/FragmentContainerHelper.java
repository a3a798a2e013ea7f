// Stand-in for MagicIndicator's FragmentContainerHelper: forwards a selected page to every attached indicator.
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    public void handlePageSelected(int position) {
        for (MagicIndicator indicator : indicators) indicator.onPageSelected(position);
    }
}
