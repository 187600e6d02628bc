/*
 * Tests the detail list's fold-out sections under Robolectric: tapping a section's title row
 * inserts that section's rows right after it, and a second tap removes them from the same recycler
 * model list. Helpers find a title by its text, tap a row the way a user would, and read the
 * classes of the rows after a model, so tests check list order rather than views. The last two
 * tests bind edited models to existing view holders to check that a row shows only its current
 * data.
 */
package com.zenvelix.firststation.detail;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taobao.trip.gemini.GeminiRecyclerView;
import com.taobao.trip.gemini.IGeminiViewModel;
import com.zenvelix.R;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.Screens;
import com.zenvelix.firststation.detail.model.CopyRightModel;
import com.zenvelix.firststation.detail.model.FirstDetailCommentModel;
import com.zenvelix.firststation.detail.model.FirstDetailItemIncludeModel;
import com.zenvelix.firststation.detail.model.FirstDetailTitleMode;
import com.zenvelix.firststation.detail.model.HighlightModel;
import com.zenvelix.firststation.detail.model.RouteModel;
import com.zenvelix.firststation.detail.model.TitleArrowModel;
import com.zenvelix.firststation.detail.model.TitleModel;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FoldTest extends AppTest {

    /**
     * Set before each test from a freshly started activity, so no opened section carries over
     * between tests.
     */
    private GeminiRecyclerView list;

    @Before
    public void openDetail() {
        Intent intent = new Intent(app, FirstStationDetailActivity.class).putExtra("itemId", "5001").putExtra("contentId", "1001");
        list = start(FirstStationDetailActivity.class, intent).findViewById(R.id.disocvery_first_station_detail_content_ry);
    }

    private List<IGeminiViewModel> rows() {
        return list.getItems();
    }

    /**
     * && binds tighter than ||, so each cast runs only after its own instanceof check; matching is
     * by current text, so a title whose text changes after a tap must be kept by reference.
     */
    private IGeminiViewModel title(String text) {
        for (IGeminiViewModel model : rows()) {
            if (model instanceof TitleArrowModel && text.equals(((TitleArrowModel) model).mTitle)
                    || model instanceof TitleModel && text.equals(((TitleModel) model).mTitle)) {
                return model;
            }
        }
        // The message lists the rows so a missing title shows what was there.
        throw new AssertionError("no title " + text + " in " + rows());
    }

    /** Taps a row as the user does: scrolled into view, then clicked; the list is laid out again after. */
    private void tap(IGeminiViewModel model) {
        // Looked up at every tap because sections opened above shift the position.
        int pos = rows().indexOf(model);
        list.scrollToPosition(pos);
        // The main looper is advanced 50 ms after the scroll so the holder exists, and again after
        // the click so the list is laid out with the changed rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The classes of the n rows after a model. */
    private List<Class<?>> after(IGeminiViewModel model, int n) {
        List<Class<?>> out = new ArrayList<>();
        // If the model is absent, indexOf gives -1 and the first n rows are read; past the end get
        // throws.
        int pos = rows().indexOf(model);
        for (int i = pos + 1; i <= pos + n; i++) {
            out.add(rows().get(i).getClass());
        }
        return out;
    }

    private int count(Class<?> type) {
        int n = 0;
        for (IGeminiViewModel model : rows()) {
            n += type.isInstance(model) ? 1 : 0;
        }
        return n;
    }

    /** Highlights, travel summary, fees and user comments each open their rows in place and close them again. */
    @Test
    public void sectionsOpenAndCloseInPlace() {
        // Kept to check at the end that closing every section restores the list to its starting
        // size.
        int size = rows().size();

        // A TitleModel whose own text flips to the close label and back, so the same reference is
        // tapped twice.
        IGeminiViewModel more = title("查看全部亮点");
        tap(more);
        assertEquals(Arrays.asList(HighlightModel.class, HighlightModel.class, HighlightModel.class, CopyRightModel.class, TitleModel.class),
                after(title("亮点"), 5));
        assertEquals("收起", ((TitleModel) more).mTitle);
        assertNotNull(Screens.find(list, "花车巡游"));
        tap(more);
        assertEquals(1, count(HighlightModel.class));
        assertEquals(0, count(CopyRightModel.class));
        assertEquals("查看全部亮点", ((TitleModel) more).mTitle);

        // A TitleArrowModel; opening sets its isShow flag and inserts two route rows.
        IGeminiViewModel route = title("行程安排");
        tap(route);
        assertEquals(Arrays.asList(RouteModel.class, RouteModel.class), after(route, 2));
        assertTrue(((TitleArrowModel) route).isShow);
        assertNotNull(Screens.find(list, "酒店出发"));
        tap(route);
        assertEquals(0, count(RouteModel.class));

        IGeminiViewModel fees = title("费用说明");
        tap(fees);
        // Fees open into two included-item rows followed by a FirstDetailTitleMode row.
        assertEquals(Arrays.asList(FirstDetailItemIncludeModel.class, FirstDetailItemIncludeModel.class, FirstDetailTitleMode.class),
                after(fees, 3));
        assertNotNull(Screens.find(list, "乐园一日门票"));
        tap(fees);
        assertEquals(0, count(FirstDetailItemIncludeModel.class) + count(FirstDetailTitleMode.class));

        IGeminiViewModel comments = title("用户评价");
        tap(comments);
        // User comments open into a single comment-tag row.
        assertEquals(Arrays.asList(FirstDetailCommentModel.class), after(comments, 1));
        assertNotNull(Screens.find(list, "服务好"));
        tap(comments);
        assertEquals(0, count(FirstDetailCommentModel.class));
        assertEquals(size, rows().size());
    }

    /** With the fees open, opening user comments puts the comment tags directly under their title; earlier sections opening shift it too. */
    @Test
    public void openSectionsAboveKeepCommentTagsUnderTheirTitle() {
        // Fees stay open for the whole test, so comments open in an already shifted list.
        tap(title("费用说明"));
        IGeminiViewModel comments = title("用户评价");
        tap(comments);
        assertEquals(Arrays.asList(FirstDetailCommentModel.class), after(comments, 1));
        tap(comments);

        // Two sections above open as well, pushing comments further down; the tags must still land
        // right under their title, and the fee rows under theirs.
        tap(title("查看全部亮点"));
        tap(title("行程安排"));
        tap(comments);
        assertEquals(Arrays.asList(FirstDetailCommentModel.class), after(comments, 1));
        assertEquals(Arrays.asList(FirstDetailItemIncludeModel.class, FirstDetailItemIncludeModel.class, FirstDetailTitleMode.class),
                after(title("费用说明"), 3));
    }

    /** A fee row rebound to an entry with no lines keeps none of the earlier entry's lines. */
    @Test
    public void feeRowReboundToEntryWithoutLinesShowsNone() {
        IGeminiViewModel fees = title("费用说明");
        tap(fees);
        // pos is the first fee row; the second fee row is stripped of its lines and then put in
        // the first's place.
        int pos = rows().indexOf(fees) + 1;
        FirstDetailItemIncludeModel other = (FirstDetailItemIncludeModel) rows().get(pos + 1);
        other.data.contents = null;
        list.scrollToPosition(pos + 1);
        Screens.settle();
        // Replacing the model at pos and notifying the change rebinds the holder that already
        // showed the first entry's lines.
        rows().set(pos, other);
        list.getAdapter().notifyItemChanged(pos);
        Screens.settle();
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        // The rebound row shows the new entry's text and none of the old entry's line text.
        assertNotNull(Screens.find(row, "费用不含"));
        assertNull(Screens.find(row, "乐园一日门票"));
    }

    /** A title row whose model is hidden takes no height in the list. */
    @Test
    public void hiddenTitleRowTakesNoSpace() {
        TitleModel more = (TitleModel) title("查看全部亮点");
        // Hidden by its flag only; the model stays in the list and is rebound in place.
        more.isShow = false;
        int pos = rows().indexOf(more);
        list.scrollToPosition(pos + 1);
        list.getAdapter().notifyItemChanged(pos);
        Screens.settle();
        // Zero height after layout means the hidden row takes no space.
        assertEquals(0, list.findViewHolderForAdapterPosition(pos).itemView.getHeight());
    }

}
