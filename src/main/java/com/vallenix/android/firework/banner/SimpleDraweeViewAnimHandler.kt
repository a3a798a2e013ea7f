/*
 * Fixes ViewAnimHandler's view type to ImageView, adding no members of its own.
 */
package com.vallenix.android.firework.banner

import android.widget.ImageView

class SimpleDraweeViewAnimHandler : ViewAnimHandler<ImageView> {
}
