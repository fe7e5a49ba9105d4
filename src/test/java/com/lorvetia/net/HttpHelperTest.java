package com.lorvetia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.lorvetia.Backend;
import com.welvavo.lorvetia.R;

import org.apache.http.HttpException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HTTP error path that the order list requests and the tasks rest on: a non-200
 * answer and an unreachable server give HttpException / "HTTP_RESPONSE_ERROR".
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @Test
    public void non200AndUnreachableAreErrors() throws Exception {
        Backend.start();
        Context ctx = RuntimeEnvironment.getApplication();
        String notFound = ctx.getString(R.string.server_url) + "nothing"; // outside /pinche/: 404
        try {
            new DHttpClient().httpPost(notFound, "{}", ctx);
            fail();
        } catch (HttpException expected) {
        }
        assertEquals("HTTP_RESPONSE_ERROR", new HttpHelper().performPostOfJson(notFound, "{}"));
        String closed = HttpHelper.getBaseUrl(ctx).replace(":8088/", ":9/") + "/order";
        assertEquals("HTTP_RESPONSE_ERROR", new HttpHelper().performPostOfJson(closed, "{}"));
    }
}
