/*
 * Wraps each cached login result in a success Resource and posts it to its view model's LiveData;
 * postValue allows delivery from any thread.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.model.entity.LoginResult;
import com.lorrevia.cxiao.util.ResultCallback;

class ResultForwarder implements ResultCallback<LoginResult> {
    
    final RecordViewModel2 owner;
    
    ResultForwarder(RecordViewModel2 vm) { owner = vm; }
    
    @Override
    public void onResult(LoginResult loginResult) {
        owner.liveResult.postValue(Resource.<LoginResult>success(loginResult));
    }
}
