/*
 * Saves login records through UserLoginCacheMgr, then reads them back through a newly built
 * manager after each step. Two saves list newest first. Saving a known phone again leaves one
 * record for it, at the front, with the new nickname. Deleting by phone drops that record.
 */
package com.lorvetia.cache;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lorvetia.data.UserLoginEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login cache over DBLite: save, list newest first, same phone replaces, delete, read anew. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginCacheMgrTest {

    private final Context mCtx = RuntimeEnvironment.getApplication();

    private static UserLoginItem item(String phone, String nickname) {
        UserLoginEntry e = new UserLoginEntry();
        e.phone = phone;
        e.nickname = nickname;
        // The userid is "u" plus the phone from index 10 on, which is the last digit of an
        // 11-digit phone: "13900000002" gives "u2". A phone shorter than 10 characters would make
        // substring throw.
        e.userid = "u" + phone.substring(10);
        e.sex = 1;
        e.respcode = 0;
        UserLoginItem item = new UserLoginItem();
        item.object = e;
        return item;
    }

    /** The records as read by a new UserLoginCacheMgr. */
    private String list() {
        StringBuilder sb = new StringBuilder();
        for (UserLoginItem item : new UserLoginCacheMgr(mCtx).getUserLoginEntryList()) {
            UserLoginEntry e = (UserLoginEntry) item.object;
            // Sex and respcode are appended with no space between them, so sex 1 and respcode 0
            // print as "10".
            sb.append(e.phone).append(' ').append(e.nickname).append(' ').append(e.userid)
                    .append(' ').append(e.sex).append(e.respcode).append(';');
        }
        return sb.toString();
    }

    @Test
    public void saveListReplaceDelete() {
        UserLoginCacheMgr mgr = new UserLoginCacheMgr(mCtx);
        mgr.saveUserLoginCacheToDisk(item("13900000001", "甲"));
        mgr.saveUserLoginCacheToDisk(item("13900000002", "乙"));
        assertEquals("13900000002 乙 u2 10;13900000001 甲 u1 10;", list());
        // Re-saving "13900000001" with a different nickname moves that phone ahead of
        // "13900000002" and replaces its nickname. No second record appears for it.
        mgr.saveUserLoginCacheToDisk(item("13900000001", "丙"));
        assertEquals("13900000001 丙 u1 10;13900000002 乙 u2 10;", list());
        // Only the phone is set and the nickname is null, yet the record goes, so deletion does
        // not need a matching nickname.
        mgr.delUserLoginCacheToDisk(item("13900000002", null));
        assertEquals("13900000001 丙 u1 10;", list());
    }
}
