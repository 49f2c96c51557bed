/*
 * Builds a bottom-anchored dialog whose QQ, WeChat and WeChat Moments icons hand the builder's
 * title, content and url to ShareUtil.share, keyed by the tapped platform's name. The Builder
 * collects text through chained setters. create() inflates the layout and registers the builder as
 * click listener on all four views. onClick reads the fields at tap time, shares if it can, then
 * dismisses, so setters called after create() but before a tap still take effect.
 */
package io.dcloud.H599F89E0.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import io.dcloud.H599F89E0.R;
import io.dcloud.H599F89E0.util.ShareUtil;

public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder implements View.OnClickListener {

        private Context context;
        private ShareDialog dialog;
        private String content;
        private String title;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call builds a new dialog and overwrites the stored reference, so onClick dismisses
         * only the most recently created one.
         */
        public ShareDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new ShareDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.fragment_share_layout, null);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            layout.findViewById(R.id.iv_qq).setOnClickListener(this);
            layout.findViewById(R.id.iv_wechat).setOnClickListener(this);
            layout.findViewById(R.id.iv_wechat_moments).setOnClickListener(this);
            layout.findViewById(R.id.tv_cancel).setOnClickListener(this);
            dialog.setContentView(layout);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            // Stays empty for the cancel view, so the share guard below skips sharing and that tap
            // only dismisses.
            String name = "";
            switch (view.getId()) {
                case R.id.iv_qq:
                    name = QQ.NAME;
                    break;
                case R.id.iv_wechat:
                    name = Wechat.NAME;
                    break;
                case R.id.iv_wechat_moments:
                    name = WechatMoments.NAME;
                    break;
            }

            // A platform, a title and content are all required; url is passed on without any
            // check.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                ShareUtil.share(context, name, title, content, url);
            }
            if (dialog != null) dialog.dismiss();
        }
    }
}
