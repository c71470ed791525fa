/*
 * Checks MainActivity's four-tab bottom bar. It taps each tab in turn and asserts that exactly one
 * fragment is visible, that it has the tab's type and that only the tapped tab is marked selected.
 * A final tap on the already shown tab must reuse its fragment. The tab bar is found from the
 * label "更多" rather than by id.
 */
package com.dalvivo.gmsdict;

import static com.dalvivo.gmsdict.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsShowTheirFragments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabBar = tabBar(main);
        // Four tabs: dictionary, translate, conversation and more.
        assertEquals(4, tabBar.getChildCount());
        assertEquals(Arrays.asList("词典", "翻译", "会话", "更多"), TestSupport.texts(tabBar));
        // At launch the home fragment shows and the first tab is selected.
        assertShown(main, HomeFragment.class, tabBar.getChildAt(0));

        // Indexed by tab position; tab 2, labelled "会话", shows DictFragment.
        Class<?>[] fragments = {HomeFragment.class, TransFragment.class, DictFragment.class, MoreFragment.class};
        // Visiting 1, 2, 3 and then 0 makes every tap a real switch and ends back on home.
        for (int i : new int[]{1, 2, 3, 0}) {
            tabBar.getChildAt(i).performClick();
            assertShown(main, fragments[i], tabBar.getChildAt(i));
        }
        // a second tap on the shown tab keeps it, and no fragment is added twice
        Fragment home = shown(main);
        tabBar.getChildAt(0).performClick();
        assertSame(home, shown(main));
        // Each tab adds its fragment once; after all four have been visited there are exactly
        // four.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    /**
     * Each label sits inside its tab view, so the label's grandparent is the bar that holds all
     * four tabs.
     */
    private static ViewGroup tabBar(MainActivity main) {
        View label = find(main.getWindow().getDecorView(), "更多");
        return (ViewGroup) label.getParent().getParent();
    }

    /**
     * Returns the only fragment that is not hidden and fails if two are visible; it returns null
     * if none is.
     */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // A second visible fragment here means the switch did not hide the previous one.
                assertEquals("one fragment shown", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    /**
     * Besides the fragment's type and visibility, only the given tab may be selected; every other
     * tab in its bar must not be.
     */
    private static void assertShown(MainActivity main, Class<?> type, View tab) {
        Fragment f = shown(main);
        assertTrue(type.isInstance(f));
        assertTrue(f.getView().isShown());
        ViewGroup bar = (ViewGroup) tab.getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Compares the identity test with the selected flag, so the tab must be selected and
            // each of its siblings unselected.
            assertEquals(bar.getChildAt(i) == tab, bar.getChildAt(i).isSelected());
        }
    }
}
