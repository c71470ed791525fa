/*
 * Checks the conversation screens: TabDialogActivity lists categories, and a tapped category opens
 * GAUIDialogListActivity with its lines in readable Arabic and Chinese. It also checks
 * GADDialogDB.search directly, which trims the query and matches either language.
 */
package com.dalvivo.gmsdict;

import static com.dalvivo.gmsdict.TestSupport.next;
import static com.dalvivo.gmsdict.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.dalvivo.gmsdict.core.GADDialogItem;
import com.dalvivo.gmsdict.core.db.GADDialogDB;
import com.dalvivo.gmsdict.ui.GAUIDialogListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** TabDialogActivity → GAUIDialogListActivity, and the dialog search they share a table with. */
@RunWith(RobolectricTestRunner.class)
public class TabDialogActivityTest {

    @Test
    public void categoriesOpenTheirDecryptedDialogs() {
        TabDialogActivity tab = Robolectric.buildActivity(TabDialogActivity.class).setup().get();
        ListView categories = tab.findViewById(R.id.dialogList);
        // Rows are read as flat texts, Chinese name then Arabic name, so three categories give six
        // texts.
        assertEquals(Arrays.asList("问候", "التحيات", "购物", "التسوق", "旅行", "السفر"), rows(categories));
        // Position 1 is the second category, 购物.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        Intent intent = next(tab, GAUIDialogListActivity.class);

        GAUIDialogListActivity dialogs = Robolectric.buildActivity(GAUIDialogListActivity.class, intent).setup().get();
        // The list screen is titled with the category's Chinese name.
        assertEquals("购物", dialogs.getTitle().toString());
        // Each line comes as Arabic then its Chinese translation.
        assertEquals(Arrays.asList("بكم هذا?", "这个多少钱?", "أريد أن أشتري كتابا", "我想买一本书"),
                rows(dialogs.findViewById(R.id.list_dialog)));
    }

    @Test
    public void dialogSearchMatchesArabicOrChineseTextOnly() {
        GADDialogDB db = new GADDialogDB();
        // The surrounding spaces are trimmed, and an Arabic query matches one item.
        assertEquals(Arrays.asList("我想买一本书"), chinese(db.search(" كتابا ")));
        // A Chinese query matches every item whose Chinese text contains it, two here.
        assertEquals(Arrays.asList("你好", "你好吗?"), chinese(db.search("你好")));
        // Neither English nor a blank query matches; search returns null rather than an empty
        // list.
        assertNull(db.search("Hello"));
        assertNull(db.search(" "));
    }

    /**
     * Maps hits to their Chinese text; it is only called on non-null results.
     */
    private static List<String> chinese(List<GADDialogItem> items) {
        List<String> out = new ArrayList<>();
        for (GADDialogItem item : items) out.add(item.cnContent);
        return out;
    }
}
