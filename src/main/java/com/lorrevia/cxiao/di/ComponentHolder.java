package com.lorrevia.cxiao.di;

/**
 * Keeps the AppModule it is built with. Its a override always returns false.
 */
class ComponentHolder extends e.n.b.b.a_2 {
    final AppModule component;

    ComponentHolder(AppModule component) {
        this.component = component;
    }

    @Override
    public boolean a() {
        return false;
    }
}
