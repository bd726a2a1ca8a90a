/* Stand-in for the channel SDK's application class (com.quicksdk), which is not rebuilt here. */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
