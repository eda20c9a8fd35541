package com.cunoraz.tagview;

/**
 * Stand-in for cunoraz TagView (the library is not served): only the tag listener type that
 * NoOpTagListener implements; nothing calls a member of it.
 */
public class TagView {
    /**
     * Declares no methods, unlike the library's listener, which has onTagClick.
     */
    public interface OnTagClickListener {
    }
}
