/*
 * Exposes UserDbProvider unchanged under this class name, with lint's manifest-registration
 * warning suppressed.
 */
package com.lorrevia.cxiao.rel.model.content;

import android.annotation.SuppressLint;

import com.lorrevia.cxiao.model.provider.UserDbProvider;

@SuppressLint("Registered")
public class CXContentProvider extends UserDbProvider {
}
