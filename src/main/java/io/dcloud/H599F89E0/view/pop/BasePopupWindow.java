/*
 * Full-screen popup base: the constructor installs the subclass's content view and an optional
 * tap-to-close view, showPopupWindow shows it at the bottom of the activity's window and plays the
 * entry animation, and dismiss plays the exit animation before really closing. Animations run on
 * the view from getAnimaView, or on the whole content view when that returns null.
 */
package io.dcloud.H599F89E0.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * 全屏弹窗：显示时播放 getShowAnimation，关闭时播放 getExitAnimation 后再关闭
 */
public abstract class BasePopupWindow extends PopupWindow implements BasePopup {

    protected Activity mContext;
    private View mPopupView;

    public BasePopupWindow(Activity context) {
        super(context);
        mContext = context;
        // Called from this constructor, so getPopupView and getClickToDismissView run before the
        // subclass's own constructor body and field initializers.
        mPopupView = getPopupView();
        setContentView(mPopupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the overridden dismiss, so the exit animation plays.
                    dismiss();
                }
            });
        }
    }

    protected abstract Animation getShowAnimation();

    protected abstract Animation getExitAnimation();

    protected abstract View getClickToDismissView();

    public void showPopupWindow() {
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        Animation animation = getShowAnimation();
        if (animation != null) {
            animaView().startAnimation(animation);
        }
    }

    @Override
    public void dismiss() {
        Animation animation = getExitAnimation();
        // With no exit animation, or when the popup is not showing, it closes at once.
        if (animation == null || !isShowing()) {
            super.dismiss();
            return;
        }
        animaView().startAnimation(animation);
        mPopupView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls PopupWindow.dismiss directly; calling dismiss() here would start the exit
                // animation again instead of closing.
                BasePopupWindow.super.dismiss();
            }
        }, animation.getDuration());
    }

    private View animaView() {
        return getAnimaView() != null ? getAnimaView() : mPopupView;
    }

    protected Animation getTranslateAnimation(int fromY, int toY, int durationMs) {
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(durationMs);
        // Keeps the view at its end position, so after an exit slide it does not jump back during
        // the delay before the popup closes.
        animation.setFillAfter(true);
        return animation;
    }
}
