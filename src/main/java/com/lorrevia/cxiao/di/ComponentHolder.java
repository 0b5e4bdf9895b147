package com.lorrevia.cxiao.di;

/**
 * Keeps the AppModule it is built with. Its isOn override always returns false.
 */
class ComponentHolder extends lib.log.core.api.LogSwitch {
    final AppModule component;

    ComponentHolder(AppModule component) {
        this.component = component;
    }

    @Override
    public boolean isOn() {
        return false;
    }
}
