/*
 * Builds a position label from the response body, using its range as text and its location,
 * wrapped, as the position. A null body yields an empty label rather than null.
 */
package com.lorrevia.cxiao.model.mapper;

import com.lorrevia.cxiao.feed.InfoAdapter;
import com.lorrevia.cxiao.feed.PositionLabel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.LocationInfo;
import com.lorrevia.cxiao.model.entity.MessagePosition;

import io.reactivex.functions.Function;

public class ProfileMapper implements Function<ApiResponse<MessagePosition>, PositionLabel> {
    @Override
    public PositionLabel apply(ApiResponse<MessagePosition> response) throws Exception {
        // The response itself must be non-null.
        final MessagePosition body = response.getBody();
        final PositionLabel label = new PositionLabel();

        if (null != body) {
            label.setText(body.getRange());
            final LocationInfo position = body.getMsgPositionDTO();
            // InfoAdapter receives the location as it is, which may be null.
            label.setPosition(new InfoAdapter(position));
        }
        return label;
    }
}
