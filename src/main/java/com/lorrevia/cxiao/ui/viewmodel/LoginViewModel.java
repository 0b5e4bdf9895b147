/*
 * Starts password login and two WeChat flows through the user repository. Each flow takes its
 * endpoint from AppComponent and attaches its result before returning it.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.UserRepository;

public class LoginViewModel extends BaseViewModel {
   public ResourceViewModel<UserRepository.LoginResult> login( String mobile, String psw) {
      ResourceViewModel<UserRepository.LoginResult> repository = ServiceLocator.userRepository().login(AppComponent.get().getLoginUrl(), mobile, psw, true);
      repository.attach(this);
      return repository;
   }

   public ResourceViewModel<UserRepository.LoginResult> wechatLogin(String session) {
      // Only the session is supplied. The two leading arguments are null and the final flag is
      // false, which is what separates this call from wechatBind.
      ResourceViewModel<UserRepository.LoginResult> repository = ServiceLocator.userRepository().wechatLogin2(AppComponent.get().getWechatLoginUrl(), null, null, session, true, false);
      repository.attach(this);
      return repository;
   }

   public ResourceViewModel<UserRepository.LoginResult> wechatBind(String unionId, String encryptedData, String iv) {
      // Uses the same URL as wechatLogin, supplies all three values and sets the final flag to
      // true.
      ResourceViewModel<UserRepository.LoginResult> repository = ServiceLocator.userRepository().wechatLogin2(AppComponent.get().getWechatLoginUrl(), unionId, encryptedData, iv, true, true);
      repository.attach(this);
      return repository;
   }

}
