/*
 * Waits until the bank count stops changing, forces the RecyclerView to lay out its rows in one
 * pass, then walks its child views to print the title line followed by one name-and-code line per
 * bank.
 */
package com.cyranor.ussdbanking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command (mvn -B test -Dtest=StartApp). Starts MainActivity under
 * Robolectric, the app's host here, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The list is ready once the seeded banks have arrived and no more come.
        int[] seen = {-1, 0};
        Host.waitUntil(() -> {
            int count = list.getAdapter().getItemCount();
            // seen[0] holds the previous count and seen[1] the run of polls that saw the same
            // nonzero count; seen[0] starts at -1 so the first poll never counts. For polls 0, 17,
            // 17 the runs are 0, 0, 1, so 17 must repeat on 25 polls after it first appears.
            seen[1] = count > 0 && count == seen[0] ? seen[1] + 1 : 0;
            seen[0] = count;
            return seen[1] >= 25;
        });
        // Lay every row out, not only those that fit the host's screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Rows are created only within these bounds, so every bank is printed only while their
        // total height stays under 100,000 pixels.
        list.layout(0, 0, list.getWidth(), 100_000);

        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        // Iterates child views, not adapter positions; these match the bank list only because of
        // the layout above.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.name)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.code)).getText());
        }
    }
}
