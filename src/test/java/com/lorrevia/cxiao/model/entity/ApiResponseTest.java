package com.lorrevia.cxiao.model.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrevia.cxiao.model.mapper.SuccessMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

    private static ApiResponse<String> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<ApiResponse<String>>() {}.getType());
    }

    @Test
    public void onlyCodeOneIsSuccess() throws Exception {
        ApiResponse<String> ok = parse("{\"code\":\"1\",\"body\":\"b\",\"msg\":\"m\"}");
        assertTrue(ok.isOk());
        assertEquals("b", ok.getBody());
        assertTrue(new SuccessMapper().apply(ok));
        assertFalse(parse("{\"code\":\"0\",\"msg\":\"denied\"}").isOk());
        assertFalse(new SuccessMapper().apply(parse("{\"body\":\"b\"}")));
    }
}
