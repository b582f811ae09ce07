/*
 * Empty shadow classes registered for TabHost and TabHost.TabSpec, so Robolectric uses them in
 * place of its defaults.
 */
package com.common.base;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's default shadows of TabHost and its TabSpec keep the tabs in a list and put no tab
 * views in the TabWidget. Tests that use a tab screen declare these shadows instead, which add
 * nothing of their own, so the framework's TabHost runs.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
