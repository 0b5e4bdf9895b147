/*
 * Parses reply JSON with Gson into ApiResponse<String> and checks the success rule: only code "1"
 * counts as ok, for both isOk and SuccessMapper. It also checks the two request checks.
 * TopRespConsumer throws a ResponseWrapperException only for the kick code 4004.
 * ResponseCheckConsumer throws a ReturnCodeException carrying the server message for any failing
 * code.
 */
package com.lorrevia.cxiao.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrevia.cxiao.model.error.ResponseWrapperException;
import com.lorrevia.cxiao.model.error.ReturnCodeException;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;
import com.lorrevia.cxiao.model.request.consumer.ResponseCheckConsumer;
import com.lorrevia.cxiao.model.request.consumer.TopRespConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

    private static ApiResponse<String> parse(String json) {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson parses body as a
        // String.
        return new Gson().fromJson(json, new TypeToken<ApiResponse<String>>() {}.getType());
    }

    @Test
    public void onlyCodeOneIsSuccess() throws Exception {
        ApiResponse<String> ok = parse("{\"code\":\"1\",\"body\":\"b\",\"msg\":\"m\"}");
        assertTrue(ok.isOk());
        assertEquals("b", ok.getBody());
        assertTrue(new SuccessMapper().apply(ok));
        assertFalse(parse("{\"code\":\"0\",\"msg\":\"denied\"}").isOk());
        // A reply with no code at all is also not a success, even when it has a body.
        assertFalse(new SuccessMapper().apply(parse("{\"body\":\"b\"}")));
    }

    /** The checks every request runs: a kick code ends the session, any other failing code is a ReturnCodeException. */
    @Test
    public void failingCodesBecomeErrors() throws Exception {
        ApiResponse<String> kicked = parse("{\"code\":\"4004\",\"msg\":\"expired\"}");
        try {
            new TopRespConsumer().accept(kicked);
            fail("a kick code must end the request");
        } catch (ResponseWrapperException e) {
            // The exception carries a response equal to the one checked.
            assertEquals(kicked, e.getResponse());
        }
        // Code 0 passes TopRespConsumer without an exception; only the kick code stops it.
        new TopRespConsumer().accept(parse("{\"code\":\"0\",\"msg\":\"denied\"}"));
        // Code "1" passes ResponseCheckConsumer silently; only the failing code below throws.
        new ResponseCheckConsumer().accept(parse("{\"code\":\"1\"}"));
        try {
            new ResponseCheckConsumer().accept(parse("{\"code\":\"0\",\"msg\":\"denied\"}"));
            fail("a failing code must end the request");
        } catch (ReturnCodeException e) {
            assertEquals("denied", e.getServerMessage());
        }
    }
}
