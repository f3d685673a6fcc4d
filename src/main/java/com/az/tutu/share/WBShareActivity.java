/*
 * Inherits all behavior from WBShareCallBackActivity and adds nothing of its own.
 */
package com.az.tutu.share;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity  extends WBShareCallBackActivity {

}
