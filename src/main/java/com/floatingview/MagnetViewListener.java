/*
 * Receives the tapped view itself, so one listener can serve several views.
 */
package com.floatingview;

/**
 * Told when the user taps the floating view.
 */
public interface MagnetViewListener {
    void onClick(FloatingMagnetView magnetView);
}
