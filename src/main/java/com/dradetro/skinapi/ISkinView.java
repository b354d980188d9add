/*
 * A single hook with no arguments; implementers fetch every value they need themselves.
 */
package com.dradetro.skinapi;

/**
 * A custom View that reapplies its own colours and drawables from SkinResources when the skin
 * changes (called by skinlib's SkinAttribute).
 */
public interface ISkinView {
    void applySkin();
}
