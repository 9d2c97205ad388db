/*
 * Base class for app tests: it runs them under Robolectric and clears leftover statics after each
 * one. In resetStatics, waiting for the cache must come first and clearing cacheLoaded after it.
 */
package com.tordador.mrmapp;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test gets a new application from the manifest (MRMApp, which loads the bundled database in
 * the background); static state that outlives it is reset afterwards, once that load has finished,
 * so a late load cannot mark the next test's cache as loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void resetStatics() {
        AppDriver.waitForCache();
        com.parse.ParseTestReset.reset();
        MRMApp.cacheLoaded = false;
        // Both singletons are nulled by reflection, so the next getInstance builds a new one;
        // renaming either field breaks this by name.
        ReflectionHelpers.setStaticField(com.tordador.mrmapp.dao.internal.InternalDaoManager.class, "instance", null);
        ReflectionHelpers.setStaticField(LastSelectedStore.class, "instance", null);
    }
}
