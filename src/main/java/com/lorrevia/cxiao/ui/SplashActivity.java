package com.lorrevia.cxiao.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.ui.viewmodel.StartupViewModel;

/**
 * The launcher. StartupViewModel decides the first screen: 2 (a user is logged in) opens
 * MainTabActivity; 1 (first launch), 0 (neither) or a failed check open LoginActivity.
 */
public class SplashActivity extends AppCompatActivity {

    ViewModelProvider.Factory viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent.getInstance().getInjector().inject(this);
        setRequestedOrientation(AppComponent.getInstance().getScreenOrientation());

        StartupViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(StartupViewModel.class);
        viewModel.checkStartupStatus(this).observe(this, new StartupStatusObserver());
    }

    /**
     * Starts the screen for the given status and closes the splash, so back does not return here.
     */
    void openStartScreen(int status) {
        Intent intent;
        if (status == 2) {
            // A saved login counts as a login: the push channel connects as after the login screen.
            AppComponent.get().onLoginSuccess();
            intent = AppComponent.get().createMainIntent(this);
        } else {
            intent = LoginActivity.newIntent(this);
        }
        startActivity(intent);
        finish();
    }

    private class StartupStatusObserver implements Observer<Resource<Integer>> {
        @Override
        public void onChanged(Resource<Integer> resource) {
            if (resource == null || isFinishing()) {
                return;
            }
            // Status 2 of the Resource is a delivered value; anything else is a failed check.
            Integer status = resource.getStatus() == 2 ? resource.getData() : null;
            openStartScreen(status != null ? status : 0);
        }
    }
}
