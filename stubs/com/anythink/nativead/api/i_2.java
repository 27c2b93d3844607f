// Stand-in for the TopOn (AnyThink) ad SDK: a loaded native ad.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import e.c.d.b.c_2;

import java.util.List;

/**
 * Renders through the given renderer; attaching the view reports it shown, and clicks only call
 * the listener.
 */
public class i_2 {
    private final String placementId;
    private final c_2 info;
    private f_2 listener;
    private d_2 closeListener;

    i_2(String placementId, c_2 info) {
        this.placementId = placementId;
        this.info = info;
    }

    public void a(f_2 l) {
        listener = l;
    }

    public void a(d_2 l) {
        closeListener = l;
    }

    public void a(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(view.getContext());
        renderer.renderAdView(content, this);
        view.removeAllViews();
        view.addView(content);
        view.ad = this;
    }

    public void a(final ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams params) {
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> listener.a(view, info));
        }
    }

    void shown(ATNativeAdView view) {
        listener.b(view, info);
    }

    public String getTitle() {
        return "Ad " + placementId;
    }

    public String getDescriptionText() {
        return "Ad source " + info.m();
    }

    public String getCallToActionText() {
        return "Open";
    }
}
