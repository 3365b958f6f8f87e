package com.jalvino.biyun.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A symptom edit (CenterFragment.saveOrupdate2database): the day's row is saved once, later edits
 * update it by its date with only the content set, and the day's query sees the new content.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhengzhuangTest {

    @Test
    public void updateAllOnTheDayChangesOnlyThatDaysContent() {
        Zhengzhuang day = new Zhengzhuang();
        day.setDateString("2024-03-15");
        day.setContent("头痛&");
        assertTrue(day.save());
        Zhengzhuang other = new Zhengzhuang();
        other.setDateString("2024-03-16");
        other.setContent("腹痛&");
        assertTrue(other.save());

        Zhengzhuang edit = new Zhengzhuang();
        edit.setContent("头痛&发热&");
        assertEquals(1, edit.updateAll("datestring = ?", "2024-03-15"));

        List<Zhengzhuang> found = DataSupport.where("datestring = ?", "2024-03-15").find(Zhengzhuang.class);
        assertEquals(1, found.size());
        assertEquals("头痛&发热&", found.get(0).getContent());
        assertEquals("2024-03-15", found.get(0).getDateString());
        assertEquals("腹痛&", DataSupport.where("datestring = ?", "2024-03-16").find(Zhengzhuang.class).get(0).getContent());
        assertEquals(2, DataSupport.where("datestring like ?", "%2024-03%").find(Zhengzhuang.class).size());
    }
}
