/*
 * Shows a popup for sharing a file, with a cancel row and rows that send that file to WeChat or
 * QQ. getPopupView inflates the data-binding layout and is the only place the binding is assigned.
 * init and getClickToDismissView both read that binding, so getPopupView must have run before init
 * is called after super(context).
 */
package io.dcloud.H599F89E0.view.pop;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import io.dcloud.H599F89E0.R;
import io.dcloud.H599F89E0.databinding.PopShareBinding;
import io.dcloud.H599F89E0.util.BtnClickUtil;
import io.dcloud.H599F89E0.util.FileUtil;
import io.dcloud.H599F89E0.util.ShareUtil;

import java.io.File;

public class SharePopupWindow extends BasePopupWindow {

    private PopShareBinding binding;

    public SharePopupWindow(Activity context, File file) {
        super(context);
        init(file);
    }


    @Override
    protected Animation getShowAnimation() {
        return getTranslateAnimation(1000, 0, 250);
    }

    @Override
    public Animation getExitAnimation() {
        // Uses the show animation's arguments with the first two swapped.
        return getTranslateAnimation(0, 1000, 250);
    }

    @Override
    protected View getClickToDismissView() {
        return binding.viewBackground;
    }

    @Override
    public View getPopupView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.pop_share, null, false);
        return binding.getRoot();
    }

    @Override
    public View getAnimaView() {
        return null;
    }

    private void init(File file) {
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        binding.layoutWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only when isFastDoubleClick returns false does the tap act; dismiss runs before
                // the file is passed on to ShareUtil.shareFileToWx.
                if (!BtnClickUtil.isFastDoubleClick()) {
                    dismiss();
                    ShareUtil.shareFileToWx(mContext, file);
                }
            }
        });
        binding.layoutQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as the WeChat row, but the file goes through FileUtil.sendTxtFileToQQ
                // instead of ShareUtil.
                if (!BtnClickUtil.isFastDoubleClick()) {
                    dismiss();
                    FileUtil.sendTxtFileToQQ(mContext, file);
                }
            }
        });
    }
}
