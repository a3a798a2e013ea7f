// Stand-in for MagicIndicator's indicator contract: the navigator reports the selected page and each title's bounds.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;
import java.util.List;

public interface IPagerIndicator {
    default void onPageSelected(int position) {}

    default void onPositionDataProvide(List<Rect> titleBounds) {}
}
