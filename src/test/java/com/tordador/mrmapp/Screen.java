/*
 * Finds a visible TextView by its exact text and taps it, looking first in the shown dialogs that
 * belong to the activity and then in the activity's own window. tap waits up to 5000 ms for the
 * text to appear, then searches again. It sends the click to the nearest clickable view at or
 * above the match. If the text never shows, the failure message lists everything on screen.
 */
package com.tordador.mrmapp;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** Finds what a user sees by its text, in the activity's window and its open dialogs, and taps it. */
final class Screen {
    private Screen() {}

    /** The visible text view showing exactly this text (the newest of the activity's dialogs first), or null. */
    static TextView find(Activity activity, String text) {
        TextView found = null;
        // A match from a later dialog in the shown list replaces an earlier one, so the last
        // matching dialog wins. A dialog that is closed or owned by another activity yields null
        // and keeps the previous match.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.isShowing() && dialog.getOwnerActivity() == activity
                    ? find(dialog.getWindow().getDecorView(), text) : null;
            found = view != null ? view : found;
        }
        return found != null ? found : find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        // A view that is not VISIBLE cuts off its whole subtree, so a matching child of a hidden
        // or gone parent is never returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The search is depth-first, and the first match in child order is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text once it shows: the click goes to the nearest clickable view holding it. */
    static void tap(Activity activity, String text) {
        try {
            AppDriver.waitUntil(() -> find(activity, text) != null, 5000);
        } catch (AssertionError e) {
            // Rethrows with the screen text, so a failed wait shows what was visible instead of a
            // bare timeout.
            throw new AssertionError("no \"" + text + "\" on screen:\n" + AppDriver.screenText(activity));
        }
        View view = find(activity, text);
        // Climbs the parents, so a label inside a clickable row or card sends the tap to that
        // container.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
