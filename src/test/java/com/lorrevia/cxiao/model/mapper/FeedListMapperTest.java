/*
 * Parses a message-list reply with Gson and maps it through FeedListMapper into AFeed items. The
 * mapper keeps the server's order, drops messages flagged as deleted or lacking an id, and returns
 * null for a reply whose code is not success.
 */
package com.lorrevia.cxiao.model.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.MessageResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedListMapperTest {

    private static ApiResponse<MessageResponse> parse(String json) {
        // The TypeToken keeps ApiResponse's generic argument, so body is parsed as a
        // MessageResponse.
        return new Gson().fromJson(json, new TypeToken<ApiResponse<MessageResponse>>() {}.getType());
    }

    /** The feed list keeps the server's order and drops deleted and id-less messages; a failed reply maps to null. */
    @Test
    public void keepsOnlyLiveMessagesInOrder() throws Exception {
        // Of the four messages, m2 is dropped because isDeleted is "1", and m9 is dropped because
        // it has no id. That leaves m3 then m1, in reply order rather than id order.
        List<AFeed> feeds = new FeedListMapper().apply(parse("{\"code\":\"1\",\"body\":{\"messages\":["
                + "{\"id\":3,\"msgUuid\":\"m3\",\"content\":\"third\"},"
                + "{\"id\":2,\"msgUuid\":\"m2\",\"isDeleted\":\"1\"},"
                + "{\"msgUuid\":\"m9\"},"
                + "{\"id\":1,\"msgUuid\":\"m1\",\"content\":\"first\"}]}}"));
        assertEquals(2, feeds.size());
        // getFeedId returns the message's msgUuid, not its numeric id.
        assertEquals("m3", feeds.get(0).getFeedId());
        assertEquals("third", feeds.get(0).getContent());
        assertEquals("m1", feeds.get(1).getFeedId());

        // Code 0 yields null even though the body holds a message that has an id.
        assertNull(new FeedListMapper().apply(parse("{\"code\":\"0\",\"body\":{\"messages\":[{\"id\":1}]}}")));
    }
}
