/*
 * Drives the app under Robolectric from a step list, one step at a time. The run method starts
 * screens, and play advances the main looper in 100 ms slices until the app goes quiet, tapping a
 * view and following started intents along the way. report builds a text snapshot of the screen
 * and any dialog with collect, then compares it with the last one printed. The fields carry state
 * across steps: the current screen, the last snapshot, and how many toasts and analytics log lines
 * were already printed. For example, -Dsteps="launch notify=1 start" launches with the extra
 * notify=1, waits, then taps the view with id start.
 */
package com.branotor.ergergeg.fzefzfzefzf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app as its user does, under Robolectric, with the steps of -Dsteps (the README's run
 * command; the default test run leaves it out). "launch", with extras as key=value after it, starts
 * the launcher activity; any other word is the id name of a view to tap once it shows. It prints each
 * screen's texts as they change, the toasts, dialogs, analytics events, and the intents sent outside the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    /**
     * The current Activity, which open replaces whenever the app starts one of its own screens.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity screen;
    /**
     * The last printed snapshot, which report compares against so that it prints only changes.
     */
    private String shown = "";
    /**
     * Counts toasts and analytics lines already printed, so each is printed once.
     */
    private int toasts;
    private int events;

    @Test
    public void run() throws Exception {
        // Without the property the run is a single launch, and steps are separated by any run of
        // whitespace.
        String[] steps = System.getProperty("steps", "launch").trim().split("\\s+");
        for (int i = 0; i < steps.length; i++) {
            if (!steps[i].equals("launch")) {
                play(steps[i]);
                continue;
            }
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Advances i past every key=value word, so the extras are not read again as tap names.
            // split with a limit of 2 keeps later '=' in the value, so url=a=b gives url and a=b.
            for (; i + 1 < steps.length && steps[i + 1].contains("="); i++) {
                String[] extra = steps[i + 1].split("=", 2);
                intent.putExtra(extra[0], extra[1]);
            }
            // getExtras is null when no extra was added, so nothing follows the class name in that
            // case.
            System.out.println("> launch " + intent.getComponent().getClassName() + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
            open(intent);
            play(null);
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // before the first report.
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Clearing the snapshot makes the next report print the whole new screen.
        shown = "";
    }

    /** Runs the app's clock until nothing new happens for six of its seconds, tapping the view named by tap once it shows. */
    private void play(String tap) throws Exception {
        // quiet counts unchanged slices in a row, so 60 slices of 100 ms end the wait after six
        // seconds of app time with nothing new.
        for (int quiet = 0; quiet < 60; ) {
            // Real sleep gives background threads time to finish, while idleFor moves the app's
            // own clock.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = report();
            // The view is looked up again each slice, so the tap waits until the view exists and
            // is shown.
            View view = tap == null ? null : screen.findViewById(app.getResources().getIdentifier(tap, "id", app.getPackageName()));
            if (view != null && view.isShown()) {
                System.out.println("> tap " + tap);
                view.performClick();
                // Clearing tap makes it fire only once.
                tap = null;
                changed = true;
            }
            // Each call takes one started intent off the queue. An implicit intent such as
            // ACTION_VIEW has no component, so it goes to the outside-the-app branch.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
                changed = true;
            } else if (next != null) {
                System.out.println("  intent sent outside the app: " + next.getAction() + " " + next.getDataString());
                changed = true;
            }
            quiet = changed ? 0 : quiet + 1;
        }
        // A tap still pending here means the view never showed during the whole wait.
        if (tap != null) {
            System.out.println("  no view '" + tap + "' showed on " + screen.getClass().getSimpleName());
        }
    }

    private boolean report() {
        // The snapshot starts with the activity's simple class name, so a change of screen also
        // counts as a change.
        StringBuilder texts = new StringBuilder(screen.getClass().getSimpleName() + ":");
        collect(screen.getWindow().getDecorView(), texts);
        // Only the latest dialog is checked, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append("\n    dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        boolean changed = !texts.toString().equals(shown);
        if (changed) {
            System.out.println("  " + (shown = texts.toString()));
        }
        // Compares the total toast count with the count already printed, and prints the text of
        // the newest toast.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("    toast: " + ShadowToast.getTextOfLatestToast());
            changed = true;
        }
        // events indexes the tagged log list, so only lines added since the last report are
        // printed.
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("FirebaseAnalytics");
        for (; events < logged.size(); events++) {
            System.out.println("    analytics: " + logged.get(events).msg);
        }
        return changed;
    }

    /**
     * Walks the tree depth-first with parents before children. It keeps visible TextViews with
     * non-empty text, which includes Buttons since they extend TextView, and puts each text on its
     * own indented line.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append("\n    ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
