/*
 * Abstract base that holds only the bound ABaseUser in mUser, which a subclass setter assigns; it
 * declares no views.
 */
package com.lorrevia.cxiao.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lorrevia.cxiao.bean.base.ABaseUser;

public abstract class UserBindingBase extends ViewDataBinding {
    protected ABaseUser mUser;

    protected UserBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
