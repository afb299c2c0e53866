// Stand-in for Firebase Dynamic Links' ShortDynamicLink (not the real SDK).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();

    Uri getPreviewLink();
}
