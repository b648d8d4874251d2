/*
 * Checks the category tab. The left list holds the top classes, and the right list holds the
 * chosen class's children plus a final see-all row. Tapping a right row opens ClassSearchActivity
 * with the ids and the name to search.
 */
package cn.dalsafen.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.ClassSearchActivity;
import cn.dalsafen.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends ShopTestBase {

    @Test
    public void categoryTabListsClassesAndOpensAChildOrAllChildren() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> true);
        click(main.findViewById(R.id.main_rb3));
        final ListView left = main.findViewById(R.id.main_2_left_listview);
        final RecyclerView right = main.findViewById(R.id.main_3_right_recyclerview);
        // The left list fills asynchronously, so the test waits for all three top classes before
        // reading either list.
        waitUntil(() -> left.getAdapter() != null && left.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("生鲜果蔬", "地方特产", "境外特产"), texts(left));
        assertEquals(Arrays.asList("时令水果"), rowTexts(right, 0));
        assertEquals(3, right.getAdapter().getItemCount());

        // Picking 地方特产 replaces the right rows; row 2 is the see-all row, after its two children.
        left.performItemClick(left.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList("糕点零食"), rowTexts(right, 0));
        assertEquals(Arrays.asList("查看全部"), rowTexts(right, 2));

        clickRow(right, 0);
        Intent child = nextStarted(main, ClassSearchActivity.class);
        assertEquals("21", child.getStringExtra("classId"));
        assertEquals("糕点零食", child.getStringExtra("className"));

        clickRow(right, 2);
        Intent all = nextStarted(main, ClassSearchActivity.class);
        // See-all joins the children's ids 21 and 22 with the parent's id 2 and passes the
        // parent's name rather than a child's.
        assertEquals("21,22,2", all.getStringExtra("classId"));
        assertEquals("地方特产", all.getStringExtra("className"));
    }
}
