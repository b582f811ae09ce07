/*
 * Abstract base that gives each subclass a tag from its runtime class name.
 */
package com.norvonor;

public abstract class BaseDataManager {
    /**
     * getClass() runs per instance, so this holds the concrete subclass's simple name.
     */
    protected String TAG = getClass().getSimpleName();
}
