/*
 * Loads course verification data by token through the course repository. It also sends a request
 * built from three strings through the user repository. Both resources are attached before they
 * are returned.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.entity.ApiResponse;
import com.lorrevia.cxiao.model.entity.LoginRequest;
import com.lorrevia.cxiao.model.entity.VerificationResponse;

public class CourseViewModel extends BaseViewModel {
   public ResourceViewModel<ApiResponse<VerificationResponse>> loadCourses(String token) {
      ResourceViewModel<ApiResponse<VerificationResponse>> respository = ServiceLocator.courseRepository().fetchDetail(token);
      respository.attach(this);
      return respository;
   }

   public ResourceViewModel<ApiResponse> submitCourseForm( String session, String courses, String students) {

      // The three arguments are copied into the request's code, mobile and password fields in that
      // order, then passed to observeGroupInfo.
      LoginRequest request = new LoginRequest();

      request.setCode(session);
      request.setMobile(courses);
      request.setPassword(students);

      ResourceViewModel<ApiResponse> respository = ServiceLocator.userRepository().observeGroupInfo(request);
      respository.attach(this);


      return respository;
   }
}
