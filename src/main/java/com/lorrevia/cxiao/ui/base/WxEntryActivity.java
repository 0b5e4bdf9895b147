/*
 * Base class for the WeChat SDK callback activity. onCreate and onNewIntent hand the intent to
 * IWXAPI.handleIntent, which calls back onResp. onResp classifies the error code with handleResp,
 * which shows a toast for some codes, and finishes at once on error. For a successful auth
 * response, handleAuthResp validates it through WxAuthHelper and rebroadcasts the action and code
 * locally. The activity finishes after every response.
 */
package com.lorrevia.cxiao.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.WxAuthHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class WxEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * The last toast shown, cancelled before the next one so messages replace each other.
     */
    protected Toast toast;

    /**
     * Shows a message for error responses.
     *
     * @return true if the response is an error and the activity should just finish
     */
    protected boolean handleResp(BaseResp resp) {

        // Starts as an error; only ERR_OK clears it, so unknown codes also count as errors.
        boolean errored = true;

        switch (resp.errCode) {
            // These four codes finish silently, with no message.
            case BaseResp.ErrCode.ERR_BAN:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_COMM:
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                showMessage(R.string.wx_auth_deny);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                showMessage(R.string.wx_cancel);
                break;
            case BaseResp.ErrCode.ERR_OK:
                errored = false;
                break;
            // Any other code shows the generic failure message.
            default:
                showMessage(R.string.action_failed);
                break;
        }
        return errored;
    }

    protected void handleAuthResp(BaseResp resp) {

        // A response of the wrong type shows the failure message and sends nothing.
        if (!(resp instanceof SendAuth.Resp)) {
            showMessage(R.string.action_failed);
            return;
        }

        SendAuth.Resp authResp = (SendAuth.Resp)resp;

        // A response that fails WxAuthHelper's state check likewise shows the failure message and
        // sends no broadcast.
        if (!WxAuthHelper.isValidAuthState(authResp)) {
            showMessage(R.string.action_failed);
            return;
        }

        // Receivers must register this exact action with LocalBroadcastManager and read the
        // EXTRA_ACTION and EXTRA_AUTH_CODE extras.
        Intent intent = new Intent("com.lorrevia.cxiao.rel_ACTION_GET_AUTH_CODE");
        String action = WxAuthHelper.extractAuthAction(authResp);
        String code = authResp.code;

        intent.putExtra("EXTRA_ACTION", action);
        intent.putExtra("EXTRA_AUTH_CODE", code);

        // send the "get auth code" broadcast
        LocalBroadcastManager.getInstance(WxEntryActivity.this)
                .sendBroadcast(intent);
    }

    protected void showMessage(int resId) {
        String message = getString(resId);
        showToast(message);
    }

    protected void showToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        // Always a long toast, built by AppComponent.
        toast = AppComponent.getInstance().makeToast(this, text, Toast.LENGTH_LONG);

        toast.show();
    }


    /******************************************************************************************
     * Override parent methods
     *****************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from getting the API or handling the intent is caught and dropped, and
        // onResp may then never run; onNewIntent has no such guard.
        try {
            // dispatch the intent to this handler
            IWXAPI wxApi = AppComponent.getInstance().getWxApi();
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls in line with the response being
        // handled.
        setIntent(intent);
        IWXAPI wxApi = AppComponent.getInstance().getWxApi();
        wxApi.handleIntent(intent, this);
    }


    @Override // IWXAPIEventHandler
    public void onReq(BaseReq req) {

    }

    @Override // IWXAPIEventHandler
    public void onResp(BaseResp baseResp) {
        // Errors finish at once, skipping the auth branch.
        if (handleResp(baseResp)) {
            finish();
            return;
        }
        // Only auth responses are rebroadcast; other successful types just finish.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // get auth code from wechat
            handleAuthResp(baseResp);
        }
        finish();
    }

}
