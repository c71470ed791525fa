/*
 * Robolectric test of the dialogs tab. It goes from the splash screen to the main screen, selects
 * the tab, and waits for the expandable list to show three categories. It expands the second
 * category and checks its two items, then taps the first item. The detail screen that opens must
 * show the same Chinese text and the processed Arabic text.
 */
package com.dalvivo.gmsdict;

import static com.dalvivo.gmsdict.TestSupport.find;
import static com.dalvivo.gmsdict.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalvivo.gmsdict.common.utils.DictUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The dialogs tab lists the categories of base.sql with their items; a tap opens DictDetail. */
@RunWith(RobolectricTestRunner.class)
public class DictFragmentTest {

    @Test
    public void categoriesExpandToItemsAndAnItemOpensItsDetail() {
        TestSupport.startServer();
        // Storage permission is granted before the splash screen is built, ahead of the start
        // click.
        TestSupport.grantStorage();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.tv_startUp).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ((ViewGroup) find(main.getWindow().getDecorView(), "会话").getParent()).performClick();
        // The second fragment in the manager is taken as the one this tab shows.
        ExpandableListView list = main.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.elv_dict);
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("问候", "购物", "旅行"), TestSupport.texts(list));

        // A click on group row 1 (position 1, id 1) expands the second category.
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Flat rows after expanding: group 0 at 0, group 1 at 1, and its first child at 2. The
        // test waits until that row is a child layout.
        TestSupport.waitFor(() -> list.getChildAt(2).findViewById(R.id.ll_dict_child) != null);
        assertTrue(list.isGroupExpanded(1));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
        // The Arabic text is passed through DictUtils.handelAra before comparing, because the row
        // shows it in processed form.
        assertEquals(Arrays.asList("这个多少钱？", DictUtils.handelAra("بكم هذا؟")), TestSupport.texts(list.getChildAt(2)));

        list.getChildAt(2).findViewById(R.id.ll_dict_child).performClick();
        Intent detail = next(main, DictDetailActivity.class);
        DictDetailActivity activity = Robolectric.buildActivity(DictDetailActivity.class, detail).setup().get();
        assertEquals("这个多少钱？", ((TextView) activity.findViewById(R.id.tv_dict_zh)).getText().toString());
        // The detail screen shows the Arabic in the same processed form as the list row.
        assertEquals(DictUtils.handelAra("بكم هذا؟"),
                ((TextView) activity.findViewById(R.id.tv_dict_ara)).getText().toString());
    }
}
