package com.renvino.hxaudio;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

/**
 * A test that runs the main screen in a fresh process and destroys it at the end.
 */
abstract class MainActivityCase {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.freshProcess();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    void start() throws Exception {
        controller = TestApp.launchMain();
        activity = controller.get();
    }
}
