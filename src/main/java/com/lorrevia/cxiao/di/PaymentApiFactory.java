/*
 * Obtains a PaymentApi from the service module via the static proxy, turning a null result into a
 * NullPointerException; being abstract, the class declares no get().
 */
package com.lorrevia.cxiao.di;

import com.lorrevia.cxiao.model.api.PaymentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PaymentApiFactory implements Factory<PaymentApi> {

  /** Proxies {@link AppModule.ServiceModule#providePaymentApi()}. */
  public static PaymentApi providePaymentApi(AppModule.ServiceModule instance) {
    return Preconditions.checkNotNull(
        instance.providePaymentApi(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
