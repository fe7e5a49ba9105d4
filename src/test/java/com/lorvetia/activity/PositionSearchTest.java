/*
 * Walks the two-step place search. PositionSearchActivity refuses an empty keyword, trims a typed
 * one, and starts PositionSearchNextActivity with it as mPositionName. The results screen lists
 * matching places, and a tapped row finishes it with the PoiItem under mPoiItem. That result is
 * handed back to the first screen, which finishes with the same item, so a caller sees one
 * RESULT_OK carrying the picked place.
 */
package com.lorvetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.lorvetia.Backend;
import com.welvavo.lorvetia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Keyword → PositionSearchNextActivity's POI list → the picked PoiItem returns as mPoiItem. */
@RunWith(RobolectricTestRunner.class)
public class PositionSearchTest {

    @Test
    public void picksPlaceAndHandsItBack() throws Exception {
        PositionSearchActivity search = Robolectric.buildActivity(PositionSearchActivity.class).setup().get();
        search.findViewById(R.id.btn_poi_search).performClick();
        // With the field empty, the search only shows a toast.
        assertEquals("请输入地点", ShadowToast.getTextOfLatestToast());

        ((TextView) search.findViewById(R.id.auto_text_position_search)).setText(" 机场 ");
        search.findViewById(R.id.btn_poi_search).performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(PositionSearchNextActivity.class.getName(), started.getComponent().getClassName());
        // The spaces around the keyword are removed before it is passed on.
        assertEquals("机场", started.getStringExtra("mPositionName"));

        PositionSearchNextActivity next =
                Robolectric.buildActivity(PositionSearchNextActivity.class, started).setup().get();
        ListView list = (ListView) next.findViewById(R.id.listView_position_result);
        // The adapter is set only once the search answers, so its presence marks completion; this
        // keyword yields three results.
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // populateItems lays out the rows so that getChildAt can read row 1, the second result.
        shadowOf(list).populateItems();
        String row = ((TextView) list.getChildAt(1)).getText().toString();
        assertEquals("北京首都国际机场T3航站楼", row);
        shadowOf(list).performItemClick(1);
        assertTrue(next.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(next).getResultCode());
        Intent picked = shadowOf(next).getResultIntent();
        PoiItem item = picked.getParcelableExtra("mPoiItem");
        assertEquals(row, item.getTitle());
        // The returned item keeps the latitude of the tapped result, not just its title.
        assertEquals(40.0526, item.getLatLonPoint().getLatitude(), 1e-9);

        shadowOf(search).receiveResult(started, Activity.RESULT_OK, picked);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The first screen passes on an item equal to the one the results screen returned.
        assertEquals(item, shadowOf(search).getResultIntent().getParcelableExtra("mPoiItem"));
    }
}
