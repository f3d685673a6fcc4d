/*
 * Checks the report screen that the launcher opens. Its five problem labels and controls are
 * visible, back finishes it, and tapping a problem highlights only that one. The Weibo share
 * callback activity is declared and finishes at once. launch() is also how the other tests open
 * the app.
 */
package com.az.tutu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.az.tutu.R;
import com.az.tutu.share.WBShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportScreenTest {

    /**
     * Problem labels in on-screen order; index i matches titles[i] in the first test.
     */
    static final int[] PROBLEMS = {R.id.tv_problem_report1, R.id.tv_problem_report2,
            R.id.tv_problem_report3, R.id.tv_problem_report4, R.id.tv_problem_report5};

    /** Opens the app as the launcher does. */
    public static ReportBikeNewActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry stops being ReportBikeNewActivity.
        assertEquals(ReportBikeNewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReportBikeNewActivity.class, intent).setup().get();
    }

    @Test
    public void launcherOpensReportScreenWithItsViews() {
        ReportBikeNewActivity activity = launch();
        String[] titles = {"违停", "加装私锁", "忘记锁车，车辆找回", "忘记锁车，车辆丢失", "交警管理，弃车逃走"};
        for (int i = 0; i < PROBLEMS.length; i++) {
            TextView problem = activity.findViewById(PROBLEMS[i]);
            assertEquals(titles[i], problem.getText().toString());
            assertTrue(problem.isShown());
        }
        for (int id : new int[] {R.id.image_back_getoutofline_report, R.id.img_scan_code_report_report,
                R.id.img_photo_bikeimg_report, R.id.tv_commint_gool_report, R.id.ed_pzh_gool_report,
                R.id.ed_content_gool_report}) {
            // isShown is true only when the view and all its ancestors are visible and attached.
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void backClosesTheScreen() {
        ReportBikeNewActivity activity = launch();
        activity.findViewById(R.id.image_back_getoutofline_report).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingAProblemHighlightsItAndNoOther() {
        ReportBikeNewActivity activity = launch();
        int picked = 0xFF1565C0;
        int plain = 0xFFEEEEEE;
        // Picking each label in turn also proves a new pick clears the old one. After picking
        // index 2, index 1 must be back to black text on the plain fill.
        for (int pick = 0; pick < PROBLEMS.length; pick++) {
            activity.findViewById(PROBLEMS[pick]).performClick();
            for (int i = 0; i < PROBLEMS.length; i++) {
                TextView problem = activity.findViewById(PROBLEMS[i]);
                GradientDrawable background = (GradientDrawable) problem.getBackground();
                // The picked label must be white on the picked fill and every other label black on
                // the plain fill. The cast requires each label's background to be a
                // GradientDrawable.
                assertEquals(i == pick ? 0xFFFFFFFF : 0xFF000000, problem.getCurrentTextColor());
                assertEquals(i == pick ? picked : plain, background.getColor().getDefaultColor());
            }
        }
    }

    @Test
    public void weiboShareCallbackIsDeclaredAndCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException when the activity is missing from the
        // manifest, which fails the test.
        app.getPackageManager().getActivityInfo(new ComponentName(app, WBShareActivity.class), 0);
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }
}
