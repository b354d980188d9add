/*
 * A single callback with no arguments; the implementer rereads the current skin resources itself.
 */
package com.dradetro.skinapi;

/**
 * An Activity that redraws its own skinned parts when the skin changes (called by skinlib's
 * ApplicationActivityLifecycle after a skin is loaded or reset).
 */
public interface ISkinActivity {
    void skinChanged();
}
