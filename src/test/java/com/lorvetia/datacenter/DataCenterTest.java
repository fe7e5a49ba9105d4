/*
 * Checks three data classes on their own. BuildData supplies a fixed list of airport terminals,
 * AdResult parses a JSON reply into an AdEntry, and SearchResult gathers POI items into pages of
 * ten. The parsing test covers a success reply, a failure reply whose city list is skipped, and
 * null input. The paging test adds 23 items in two batches and reads them back by page number.
 */
package com.lorvetia.datacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.lorvetia.data.AdEntry;
import com.lorvetia.data.AirportTerminalEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Airport terminals (BuildData), ad reply parsing (AdResult), POI paging (SearchResult). */
@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {

    @Test
    public void buildDataListsTerminals() {
        List<AirportTerminalEntry> list = new BuildData().buildData();
        assertEquals(3, list.size());
        assertEquals("北京首都机场1号航站楼", list.get(0).aPterminalName);
        // A delta of 0 means the stored coordinates must equal these doubles exactly.
        assertEquals(116.587601, list.get(0).lon, 0);
        assertEquals(40.084770, list.get(0).lat, 0);
        assertEquals("北京首都机场3号航站楼", list.get(2).aPterminalName);
        assertEquals(116.615539, list.get(2).lon, 0);
        assertEquals(40.053069, list.get(2).lat, 0);
    }

    @Test
    public void adResultParsesCities() throws Exception {
        AdResult r = new AdResult();
        r.parseData(("{\"actioncode\":\"0008\",\"respcode\":\"00\",\"citylist\":"
                + "[{\"name\":\"北京\",\"ad\":\"a1\"},{\"name\":\"上海\",\"ad\":\"a2\"}]}").getBytes("UTF-8"));
        AdEntry e = r.getAdEntry();
        assertEquals("0008", e.actioncode);
        // The string "00" in the JSON comes out as the int 0; "99" below comes out as 99.
        assertEquals(0, e.respcode);
        // length counts the cities in citylist, and name and ad are parallel arrays indexed by
        // city.
        assertEquals(2, e.length);
        assertEquals("上海", e.name[1]);
        assertEquals("a1", e.ad[0]);
        // 失败的应答：不读城市
        r = new AdResult();
        r.parseData("{\"respcode\":\"99\",\"citylist\":[{\"name\":\"北京\"}]}".getBytes("UTF-8"));
        assertEquals(99, r.getAdEntry().respcode);
        // With a nonzero respcode the city arrays stay null even though citylist is present.
        assertNull(r.getAdEntry().name);
        r = new AdResult();
        r.parseData(null);
        // Null input leaves no AdEntry at all, not an empty one.
        assertNull(r.getAdEntry());
    }

    @Test
    public void searchResultPages() {
        SearchResult r = new SearchResult();
        // Before any items are added, page 1 is null and the next page to download is 1.
        assertNull(r.getPoiList(1));
        assertEquals(1, r.getDownloadPoiPage());
        r.setPoiItem(pois(0, 10));
        r.setPoiItem(pois(10, 23)); // 第二页追加
        // After 23 items the next download page is 3, which fits 23 / 10 + 1; with 0 items the
        // same rule gives 1.
        assertEquals(3, r.getDownloadPoiPage());
        assertEquals(23, r.getPoiList().size());
        List<PoiItem> p1 = r.getPoiList(1);
        assertEquals(10, p1.size());
        assertEquals("p0", p1.get(0).getTitle());
        List<PoiItem> p3 = r.getPoiList(3);
        // Pages are 1-based with ten items each, so page 3 holds items 20 to 22, three in all.
        assertEquals(3, p3.size());
        assertEquals("p20", p3.get(0).getTitle());
        assertEquals("p22", p3.get(2).getTitle());
        // Page 0 and a page past the last one both give null, not an empty list.
        assertNull(r.getPoiList(0));
        assertNull(r.getPoiList(4));
    }

    private static List<PoiItem> pois(int from, int to) {
        List<PoiItem> list = new ArrayList<PoiItem>();
        for (int i = from; i < to; i++) {
            // Only the title differs between items, so "p" plus the index lets each assertion
            // check an item's position.
            list.add(new PoiItem("p" + i, new LatLonPoint(39.9, 116.4), "", "", ""));
        }
        return list;
    }
}
