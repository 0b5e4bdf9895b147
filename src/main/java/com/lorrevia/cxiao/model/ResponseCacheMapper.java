/*
 * Takes the group user profile out of a UserBindingInfo response, pushes it to the push manager
 * reached through repository.settings, and returns it.
 */
package com.lorrevia.cxiao.model;

import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.UserBindingInfo;
import com.lorrevia.cxiao.model.entity.UserMediaInfo;

import io.reactivex.functions.Function;

class ResponseCacheMapper implements Function<ApiResponse<UserBindingInfo>, UserMediaInfo> {

    final UserRepository repository;
    ResponseCacheMapper(UserRepository repository) {
        this.repository = repository;
    }

    @Override
    public UserMediaInfo apply(ApiResponse<UserBindingInfo> source) throws Exception {
        UserBindingInfo binding = source.getBody();
        if (binding != null) {
            UserMediaInfo myProfile = binding.getGroupUserInfo();
            // A profile with no user id counts as missing. In that case null is returned and the
            // push manager is not updated, just as for a null body.
            if (myProfile == null || myProfile.getUserId() == null) {
                return null;
            }
            repository.settings.pushManager().updateUserInfo(myProfile);
            return myProfile;
        } else {
            return null;
        }
    }
}
