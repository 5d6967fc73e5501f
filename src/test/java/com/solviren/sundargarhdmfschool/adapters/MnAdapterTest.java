/*
 * Drives MnAdapter directly with a fixed list of one divider, two headings and three entries,
 * binding rows into fresh holders and clicking them. In mode 1 a heading tap folds or unfolds the
 * entries under it and changes the item count. Without setMode a heading tap changes nothing, and
 * an entry tap reaches the listener with that item.
 */
package com.solviren.sundargarhdmfschool.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solviren.sundargarhdmfschool.R;
import com.solviren.sundargarhdmfschool.utils.MnType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MnAdapterTest {

    /**
     * Records what the listener received; JUnit makes a new test instance for each test, so it
     * starts empty in each.
     */
    private final List<MnAdapter.Item> clicked = new ArrayList<>();

    private MnAdapter adapterOf(Activity activity, List<MnAdapter.Item> items) {
        return new MnAdapter(activity, items, new MnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MnAdapter.Item item) {
                clicked.add(item);
            }
        });
    }

    private MnAdapter.MyViewHolder bound(MnAdapter adapter, Activity activity, int position) {
        // Each call makes a new holder with view type 0, whatever the row kind, under a bare
        // FrameLayout as parent.
        MnAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private List<MnAdapter.Item> twoChapters() {
        List<MnAdapter.Item> items = new ArrayList<>();
        items.add(new MnAdapter.Item(-1, null, MnType.DIV));
        items.add(new MnAdapter.Item(100, "Algebra", R.drawable.ic_call_to_actio, MnType.HEAD));
        items.add(new MnAdapter.Item(1, "Algebra", "Completed", MnType.SUB, Activity.class));
        items.add(new MnAdapter.Item(2, "Algebra", "Pending", MnType.SUB, Activity.class));
        items.add(new MnAdapter.Item(100, "Geometry", R.drawable.ic_call_to_actio, MnType.HEAD));
        items.add(new MnAdapter.Item(3, "Geometry", "Pending", MnType.SUB, Activity.class));
        return items;
    }

    @Test
    public void modeOneHeadTapFoldsAndUnfoldsOnlyItsOwnRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MnAdapter adapter = adapterOf(activity, twoChapters());
        adapter.setMode(1);
        assertEquals(6, adapter.getItemCount());

        // Folding Algebra hides its two entries: 6 rows become 4, so position 2 is now the
        // Geometry heading and position 3 its Pending entry.
        bound(adapter, activity, 1).itemView.performClick();
        assertEquals(4, adapter.getItemCount());
        MnAdapter.MyViewHolder geometry = bound(adapter, activity, 2);
        assertEquals("Geometry", geometry.text.getText().toString());
        assertEquals("Pending", ((TextView) bound(adapter, activity, 3).text).getText().toString());

        // Position 1 is still the Algebra heading, so a second tap unfolds it and position 2 is
        // again its Completed entry.
        bound(adapter, activity, 1).itemView.performClick();
        assertEquals(6, adapter.getItemCount());
        assertEquals("Completed", bound(adapter, activity, 2).text.getText().toString());
    }

    @Test
    public void modeZeroIgnoresHeadTapsAndSubTapReachesListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MnAdapter.Item> items = twoChapters();
        MnAdapter adapter = adapterOf(activity, items);

        // No setMode call here: the heading tap must leave all 6 rows and must not reach the
        // listener.
        bound(adapter, activity, 1).itemView.performClick();
        assertEquals(6, adapter.getItemCount());
        assertEquals(0, clicked.size());

        bound(adapter, activity, 5).itemView.performClick();
        assertEquals(1, clicked.size());
        // The listener gets the very Item object from the list passed in, checked by identity.
        assertSame(items.get(5), clicked.get(0));
    }
}
