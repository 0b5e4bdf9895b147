/*
 * Base for model classes: the constructor first asks the app's service locator to inject this
 * object, then takes the API service and the settings root from it. Helpers read the current user
 * id and token from the AccountInfo singleton. They also build an OwnerInfo for the current
 * account and copy an owner's id and type onto an OwnedEntity.
 */
package com.lorrevia.cxiao.model.account;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.model.AccountInfo;
import com.lorrevia.cxiao.model.ModelRoot;
import com.lorrevia.cxiao.model.api.ApiService;
import com.lorrevia.cxiao.model.provider.entity.OwnedEntity;
import com.lorrevia.cxiao.model.scheduler.Schedulers;

import lib.log.core.api.Logger;

public abstract class BaseModel {
    /**
     * Written from outside the class through ModelInjector.injectSession, which shares this
     * package.
     */
    protected Schedulers session;
    protected Logger store;

    public final ApiService ownerInfo ;
    public final ModelRoot settings;


    public BaseModel() {
        AppComponent.get().serviceLocator().inject(this);
        ownerInfo = AppComponent.get().serviceLocator().apiService();
        settings = AppComponent.get().serviceLocator().settings();
    }


    /**
     * Both setters take their values from the owner, so a null owner throws before either field of
     * the entity is written.
     */
    protected final void fillOwner(OwnedEntity where, OwnerInfo owner) {
        where.setOwnerId(owner.getOwnerId());
        where.setOwnerType(owner.getOwnerType());
    }

    public final String getCurrentUserId() {
        return AccountInfo.getInstance().getUserId();
    }

    protected final String getCurrentToken() {
        return AccountInfo.getInstance().getToken();
    }

    public final OwnerInfo createOwnerInfo() {
        return OwnerInfoFactory.currentOwner();
    }
}
