/*
 * Sets the shared isLive flag to false whenever im1.G, given the line and "#EXT-X-MEDIA-SEQUENCE",
 * returns true; it never sets it back.
 */
package com.tools.videodownloader

import kotlin.jvm.internal.Ref
import unnamed.im1

class SequenceMarkerCallback(val isLive: Ref.BooleanRef) : (String) -> Unit {
    override fun invoke(param: String) {
        if (im1.G(param, "#EXT-X-MEDIA-SEQUENCE", true)) {
            isLive.element = false
        }
    }
}
