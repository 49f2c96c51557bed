/*
 * Stand-in for the DCloud 5+ runtime's application class. The host runtime is not rebuilt here:
 * this plain class only lets the app's own Application run.
 */
package io.dcloud.application;

import android.app.Application;

public class DCloudApplication extends Application {
}
