// Plain stand-in for the Facebook Audience Network SDK, which cannot run here: no ad service is
// rebuilt. A load completes on the main looper and reports an ad with no content.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
