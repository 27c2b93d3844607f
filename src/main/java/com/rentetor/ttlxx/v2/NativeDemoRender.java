/*
 * Renders a native ad through the ATNativeAdRenderer interface: createView inflates the item
 * layout, renderAdView fills its title, description and call-to-action texts from the ad, and
 * getClickView hands back the call-to-action view as the one clickable view.
 */
package com.rentetor.ttlxx.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.i_2;

import java.util.ArrayList;
import java.util.List;

public class NativeDemoRender implements ATNativeAdRenderer {
    private final Context mContext;
    private final List<View> mClickView = new ArrayList<>();

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context) {
        // Inflates with the constructor's context rather than the argument, and with no parent, so
        // the caller attaches the view.
        return LayoutInflater.from(mContext).inflate(R.layout.native_ad_item, null);
    }

    @Override
    public void renderAdView(View view, i_2 ad) {
        TextView title = view.findViewById(R.id.native_ad_title);
        TextView desc = view.findViewById(R.id.native_ad_desc);
        TextView cta = view.findViewById(R.id.native_ad_cta);
        title.setText(ad.getTitle());
        desc.setText(ad.getDescriptionText());
        cta.setText(ad.getCallToActionText());
        // Cleared first so repeated renders leave only the latest call-to-action view in the list.
        mClickView.clear();
        mClickView.add(cta);
    }

    public List<View> getClickView() {
        // Returns the live list, so a later render changes what a caller already holds.
        return mClickView;
    }
}
