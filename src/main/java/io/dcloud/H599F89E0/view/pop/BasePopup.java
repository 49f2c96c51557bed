/*
 * Declares the views a popup supplies: its root and animated view.
 */
package io.dcloud.H599F89E0.view.pop;

import android.view.View;

public interface BasePopup {

    View getPopupView();

    /**
     * @return 返回弹出动画执行的view
     */
    View getAnimaView();

}
