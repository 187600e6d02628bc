/*
 * Tests the content detail page under Robolectric, starting FirstStationDetailActivity with item
 * id 5001 and content id 1001 each time. They check the request it logs, the ordered row models,
 * the texts bound into rows, the failed-net controller's loading, error, empty and no-network
 * panels, the service sheet, the intents its taps start, and the title bar's fade on scroll. The
 * row helpers find a model by class and scroll it into view, because the recycler only binds views
 * near the visible range. holdServer blocks the background executor on a latch so a test can see
 * the page while its answer is pending.
 */
package com.zenvelix.firststation.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.taobao.trip.common.util.executor.GlobalExecutorService;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.gemini.GeminiRecyclerView;
import com.taobao.trip.gemini.IGeminiViewModel;
import com.zenvelix.R;
import com.zenvelix.firststation.AppTest;
import com.zenvelix.firststation.Screens;
import com.zenvelix.firststation.common.model.SplitViewModel;
import com.zenvelix.firststation.common.widget.FailedNetController;
import com.zenvelix.firststation.detail.model.CommentModel;
import com.zenvelix.firststation.detail.model.ContentModel;
import com.zenvelix.firststation.detail.model.FirstDetailBottomLogoModel;
import com.zenvelix.firststation.detail.model.FirstDetailMayLikeModel;
import com.zenvelix.firststation.detail.model.FirstDetailMayNeedModel;
import com.zenvelix.firststation.detail.model.HighlightModel;
import com.zenvelix.firststation.detail.model.ReadMeModel;
import com.zenvelix.firststation.detail.model.TitleArrowModel;
import com.zenvelix.firststation.detail.model.TitleModel;
import com.zenvelix.firststation.detail.model.TopPicModel;
import com.zenvelix.firststation.home.view.UpFromBottomDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTest {

    /**
     * Both ids feed the assertions below: the logged request must carry contentId=1001 and
     * itemId=5001, and the share and buy links end in these ids.
     */
    private Intent detail() {
        return new Intent(app, FirstStationDetailActivity.class).putExtra("itemId", "5001").putExtra("contentId", "1001");
    }

    /**
     * Reads the recycler's model list rather than its child views, so rows scrolled off screen
     * count too.
     */
    private static List<IGeminiViewModel> rows(FirstStationDetailActivity activity) {
        return ((GeminiRecyclerView) activity.findViewById(R.id.disocvery_first_station_detail_content_ry)).getItems();
    }

    /** The row view of a model, scrolled into view. */
    private static View row(FirstStationDetailActivity activity, Class<?> type) {
        GeminiRecyclerView list = activity.findViewById(R.id.disocvery_first_station_detail_content_ry);
        int pos = 0;
        // Linear scan for the first model of the type; if none exists, get runs past the end and
        // throws IndexOutOfBoundsException, failing the test.
        while (!type.isInstance(list.getItems().get(pos))) {
            pos++;
        }
        // Scroll and settle come before the lookup because findViewHolderForAdapterPosition
        // returns null for a position with no laid-out view.
        list.scrollToPosition(pos);
        Screens.settle();
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Keeps the background executor (the stand-in server) busy until the latch is released. */
    private static CountDownLatch holdServer() {
        CountDownLatch hold = new CountDownLatch(1);
        // The task parks on the latch, so a caller must always count it down, even on the path it
        // did not expect, or the task stays blocked.
        GlobalExecutorService.getInstance().execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // Runnable cannot throw a checked exception, so an interrupt is rethrown unchecked
                // and the wait ends.
                throw new RuntimeException(e);
            }
        });
        return hold;
    }

    /** The page asks contentitem.get for its ids and builds every section and the foot bar from the data. */
    @Test
    public void detailLoadsItsContentAndShowsEverySection() {
        FirstStationDetailActivity activity = start(FirstStationDetailActivity.class, detail());

        // The first line logged under this tag must be the content request; the line is passed as
        // the message so a failure prints it.
        String call = logged("CommonMTopBuilder").get(0);
        assertTrue(call, call.startsWith("call mtop.trip.tripprom.firststation.contentitem.get 1.0"));
        assertTrue(call, call.contains("contentId=1001") && call.contains("itemId=5001"));

        // Split rows are skipped so the expected list pins only the order of content sections, not
        // where separators fall; TitleModel appears twice and TitleArrowModel three times, so
        // order is checked, not just membership.
        List<Class<?>> types = new ArrayList<>();
        for (IGeminiViewModel model : rows(activity)) {
            if (!(model instanceof SplitViewModel)) {
                types.add(model.getClass());
            }
        }
        assertEquals(Arrays.asList(TopPicModel.class, CommentModel.class, ContentModel.class, ReadMeModel.class,
                TitleModel.class, HighlightModel.class, TitleModel.class, TitleArrowModel.class, TitleArrowModel.class,
                TitleArrowModel.class, FirstDetailMayLikeModel.class, FirstDetailMayNeedModel.class,
                FirstDetailBottomLogoModel.class), types);

        // Only texts already bound near the top are read from the content root; lower sections are
        // checked through row, which scrolls them into view first.
        View root = activity.findViewById(android.R.id.content);
        List<String> shown = Screens.texts(root);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("东京迪士尼一日游", "含门票与往返接送", "499", "亲子", "4.8", "很好", "立即购买")));
        assertNotNull(Screens.find(row(activity, ContentModel.class), "建议早上八点前到园"));
        assertNotNull(Screens.find(row(activity, HighlightModel.class), "烟花秀"));
        // row returns the first TitleModel, the one just before the highlights.
        assertNotNull(Screens.find(row(activity, TitleModel.class), "亮点"));
        assertNotNull(Screens.find(row(activity, FirstDetailMayLikeModel.class), "北海道伴手礼"));
        assertNotNull(Screens.find(row(activity, FirstDetailMayNeedModel.class), "普吉岛5日游"));
        // After a successful load the failed-net controller is hidden entirely.
        assertEquals(View.GONE, activity.findViewById(R.id.first_detail_failed_net_controller).getVisibility());
    }

    /** Loading while the answer is pending, the error panel for a missing detail, its retry loads the restored one. */
    @Test
    public void detailStatesShowInTheFailedNetControllerAndRetryLoads() throws Exception {
        // The stored answer is kept in memory so it can be written back before the retry; deleting
        // it makes the first request fail.
        byte[] stored = Files.readAllBytes(new File(data, "details/1001.json").toPath());
        delete("details/1001.json");
        // Held before the activity is built so the request cannot finish during setup and the
        // loading text can be seen.
        CountDownLatch hold = holdServer();
        // Built through Robolectric directly, with setup running create, start and resume.
        FirstStationDetailActivity activity = Robolectric.buildActivity(FirstStationDetailActivity.class, detail()).setup().get();
        View controller = activity.findViewById(R.id.first_detail_failed_net_controller);
        assertNotNull(Screens.find(controller, "加载中"));
        // Releasing and settling lets the failed request finish and the controller switch panels.
        hold.countDown();
        Screens.settle();

        // The error state: loading text gone, failure text shown, no rows added.
        assertNull(Screens.find(controller, "加载中"));
        assertNotNull(Screens.find(controller, "加载失败，请稍后再试"));
        assertTrue(rows(activity).isEmpty());

        // Written back as UTF-8 text, the same encoding used to decode the bytes here, so the
        // retry finds the original answer.
        write("details/1001.json", new String(stored, "UTF-8"));
        // Held again so the retry's loading state can be seen before its answer arrives.
        hold = holdServer();
        activity.findViewById(R.id.first_net_normal_failed_error).findViewById(R.id.trip_btn_refresh).performClick();
        // Only the main looper is idled, so the click's UI change runs while the background
        // request stays blocked.
        shadowOf(Looper.getMainLooper()).idle();
        // Loading counts as in front when it is shown, is its parent's last child and so drawn
        // over its siblings, and the error panel is no longer shown.
        View loading = controller.findViewById(R.id.first_net_failed_loading);
        ViewGroup panels = (ViewGroup) loading.getParent();
        boolean loadingInFront = loading.isShown() && panels.indexOfChild(loading) == panels.getChildCount() - 1
                && !activity.findViewById(R.id.first_net_normal_failed_error).isShown();
        // The check above is only recorded and asserted after countDown, so a failing check never
        // leaves the executor blocked on the latch.
        hold.countDown();
        Screens.settle();
        // A successful retry hides the controller, fills the list from the restored answer and
        // shows the foot bar.
        assertEquals(View.GONE, controller.getVisibility());
        assertTrue(rows(activity).get(0) instanceof TopPicModel);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.disocvery_first_station_detail_footbar_ffb).getVisibility());
        // While the retry loads, the loading panel shows in place of the error panel.
        assertTrue(loadingInFront);
        // A later failure shows the error panel with its retry button again.
        ((FailedNetController) controller).showError();
        assertTrue(activity.findViewById(R.id.first_net_normal_failed_error).findViewById(R.id.trip_btn_refresh).isShown());
    }

    /** An answer that parses to nothing shows the empty panel and hides the foot bar. */
    @Test
    public void nullDetailShowsEmptyPanel() throws Exception {
        // The JSON literal null parses to no detail object, unlike the missing file in the test
        // above, and gets the empty panel instead of the error panel.
        write("details/1001.json", "null");
        FirstStationDetailActivity activity = start(FirstStationDetailActivity.class, detail());
        assertNotNull(Screens.find(activity.findViewById(R.id.first_detail_failed_net_controller), "暂无内容"));
        assertEquals(View.GONE, activity.findViewById(R.id.disocvery_first_station_detail_footbar_ffb).getVisibility());
    }

    /** Offline the no-network panel shows, and its retry loads the page once back online. */
    @Test
    public void offlineShowsNoNetworkPanelAndRetryLoads() {
        // Applied before start so the very first load sees no network.
        offline();
        FirstStationDetailActivity activity = start(FirstStationDetailActivity.class, detail());
        View controller = activity.findViewById(R.id.first_detail_failed_net_controller);
        // The no-network text shows and the generic failure text does not, which tells the two
        // panels apart.
        assertNotNull(Screens.find(controller, "网络未连接"));
        assertNull(Screens.find(controller, "加载失败"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here the shadow reports a connected Wi-Fi network, so the retry's load goes
        // through.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // This retry button sits in first_net_failed_error, the no-network panel, not
        // first_net_normal_failed_error used for the server error above.
        activity.findViewById(R.id.first_net_failed_error).findViewById(R.id.trip_btn_refresh).performClick();
        Screens.settle();
        assertEquals(View.GONE, controller.getVisibility());
        assertTrue(rows(activity).get(0) instanceof TopPicModel);
    }

    /** The service banner opens the bottom sheet listing each service item. */
    @Test
    public void serviceBannerOpensSheetOfServiceItems() {
        FirstStationDetailActivity activity = start(FirstStationDetailActivity.class, detail());
        // The ReadMe row is the service banner; a click on its row view opens the sheet.
        row(activity, ReadMeModel.class).performClick();
        // The sheet is taken as the latest dialog Robolectric recorded, so nothing else may open a
        // dialog between the click and here.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Robolectric's animation runner can't size an animation on a window's root view: set its size.
        sheet.getWindow().getDecorView().getAnimation().initialize(0, 0, 0, 0);
        Screens.settle();

        assertTrue(sheet instanceof UpFromBottomDialog && sheet.isShowing());
        ListView list = sheet.findViewById(R.id.firststation_first_service_explain_lv);
        // Three adapter entries, one per service item in the stored answer; the texts below are
        // read from the whole sheet window.
        assertEquals(3, list.getAdapter().getCount());
        List<String> shown = Screens.texts(sheet.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("服务保障", "无忧退改", "专属客服", "价格保障", "买贵退差价")));
    }

    /** Share, buy, header, score and a native may-like item open their pages. */
    @Test
    public void shareBuyHeaderScoreAndGridOpenTheirPages() {
        FirstStationDetailActivity activity = start(FirstStationDetailActivity.class, detail());
        // Drains intents started during load so each nextStarted below returns the intent of
        // exactly one tap.
        while (nextStarted() != null) {
            // drops what started before the taps
        }

        activity.findViewById(R.id.firststation_ft_detail_share_ly).performClick();
        // Share opens a view intent on a link ending in content id 1001; buy opens one ending in
        // item id 5001.
        assertView("https://example.com/firststation/share/1001", nextStarted());
        activity.findViewById(R.id.firststation_ft_detail_buy_tx).performClick();
        assertView("https://example.com/firststation/buy/5001", nextStarted());
        // The header picture and the comment check link both open the item page for 5001.
        row(activity, TopPicModel.class).performClick();
        assertView("https://example.com/firststation/item/5001", nextStarted());
        row(activity, CommentModel.class).findViewById(R.id.firststation_fds_comment_check_tv).performClick();
        assertView("https://example.com/firststation/item/5001", nextStarted());

        // Taps the grid's first child; unlike the taps above it starts another detail activity
        // with the next item's ids instead of a view intent.
        AbsListView grid = row(activity, FirstDetailMayLikeModel.class).findViewById(R.id.firststation_first_station_detail_may_like_ngv);
        grid.getChildAt(0).performClick();
        Intent other = nextStarted();
        assertEquals(FirstStationDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("5002", other.getStringExtra("itemId"));
        assertEquals("1002", other.getStringExtra("contentId"));
    }

    /**
     * Compares only action and data string; extras and flags are not checked.
     */
    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /** The title bar goes from clear over the header to solid as the list scrolls; back closes the page. */
    @Test
    public void titleBarFadesInOnScrollAndBackCloses() {
        FirstStationDetailActivity activity = start(FirstStationDetailActivity.class, detail());
        NavgationbarView bar = activity.findViewById(R.id.firststation_first_station_detail_title_nbv);
        GeminiRecyclerView list = activity.findViewById(R.id.disocvery_first_station_detail_content_ry);
        View left = bar.findViewById(R.id.layout_nav_item_left);
        View back = ((ViewGroup) left).getChildAt(0);
        // At the top of the list the bar's background is fully clear.
        assertEquals(0, bar.getBackground().getAlpha());

        // A 90-pixel scroll lands part way through the fade, so alpha must be strictly between 0
        // and 255 and the back icon still partly transparent.
        list.scrollBy(0, 90);
        Screens.settle();
        int half = bar.getBackground().getAlpha();
        assertTrue("alpha " + half, half > 0 && half < 255);
        assertTrue(back.getAlpha() < 1);

        // After 490 pixels in total the fade is complete: background alpha 255, back icon opaque
        // within 0.001, and its background removed.
        list.scrollBy(0, 400);
        Screens.settle();
        assertEquals(255, bar.getBackground().getAlpha());
        assertEquals(1f, back.getAlpha(), 0.001);
        assertNull(back.getBackground());

        // Tapping the left nav item, the container of the back icon, finishes the activity.
        assertFalse(activity.isFinishing());
        left.performClick();
        assertTrue(activity.isFinishing());
    }
}
