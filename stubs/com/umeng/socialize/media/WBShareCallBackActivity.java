/*
 * Plain stand-in for the Umeng share SDK's Weibo callback screen (not served; a share service, not
 * rebuilt): it takes the callback intent and closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
