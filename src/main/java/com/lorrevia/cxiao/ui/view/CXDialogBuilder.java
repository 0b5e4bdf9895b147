/*
 * Declares a chainable builder with twelve abstract setters, each of which returns the builder.
 * Every default method only passes its arguments to one of these setters and returns that setter's
 * result. An implementation therefore supplies just the abstract setters, and each default name
 * behaves exactly like its target.
 */
package com.lorrevia.cxiao.ui.view;

import android.view.View.OnClickListener;

import com.lorrevia.cxiao.util.DebouncedClickSpan;

import java.util.List;

/**
 * The title bar of a screen, as fragments set it up: title, subtitle, back button, right button
 * or icon, menu items and background alpha. Every setter returns the bar for chaining. The
 * default methods are the other names callers use for the same settings.
 */
public interface CXDialogBuilder {

    /** Color resource of the title text. */
    CXDialogBuilder setMessageRes(int textRes);

    /** Shows or hides the back button. */
    CXDialogBuilder setCanceledOnTouchOutside(boolean value);

    /**
     * Title taken from a string resource; none of the default methods forwards to it.
     */
    CXDialogBuilder setTitle(int textRes);

    /** Subtitle text. */
    CXDialogBuilder setMessage(CharSequence text);

    /**
     * Title as text; none of the default methods forwards to it either.
     */
    CXDialogBuilder setTitle(CharSequence text);

    /** Shows or hides the subtitle. */
    CXDialogBuilder setCancelable(boolean value);

    /** Right image button. */
    CXDialogBuilder addButtonRes(int res, OnClickListener listener);

    /** Back button icon. */
    CXDialogBuilder setLayoutRes(int res);

    /** Right text button. */
    CXDialogBuilder addButton(CharSequence text, OnClickListener listener);

    /** Background alpha, 0 to 1. */
    CXDialogBuilder setWidthRatio(float ratio);

    /** Right menu of text links. */
    CXDialogBuilder setItems(DebouncedClickSpan.ClickCallback callback, List<String> items);

    /** Shows or hides the right text button. */
    CXDialogBuilder setRightVisible(boolean visible);

    /**
     * This method and the five after it all forward their flag unchanged to
     * setCanceledOnTouchOutside.
     */
    default CXDialogBuilder setBackVisible(boolean visible) {
        return setCanceledOnTouchOutside(visible);
    }

    default CXDialogBuilder setBackEnabled(boolean enabled) {
        return setCanceledOnTouchOutside(enabled);
    }

    default CXDialogBuilder showBack(boolean visible) {
        return setCanceledOnTouchOutside(visible);
    }

    default CXDialogBuilder showBackButton(boolean visible) {
        return setCanceledOnTouchOutside(visible);
    }

    default CXDialogBuilder setShowBackButton(boolean visible) {
        return setCanceledOnTouchOutside(visible);
    }

    default CXDialogBuilder setCloseVisible(boolean visible) {
        return setCanceledOnTouchOutside(visible);
    }

    /**
     * Both subtitle-text names pass the text to setMessage.
     */
    default CXDialogBuilder setSubtitle(CharSequence text) {
        return setMessage(text);
    }

    default CXDialogBuilder setSubTitle(CharSequence text) {
        return setMessage(text);
    }

    /**
     * The visibility flag goes to setCancelable, as it does for the next two methods,
     * setTitleCenter and setMessageEnabled.
     */
    default CXDialogBuilder showSubtitle(boolean visible) {
        return setCancelable(visible);
    }

    default CXDialogBuilder setSubtitleVisible(boolean visible) {
        return setCancelable(visible);
    }

    default CXDialogBuilder setSubTitleVisible(boolean visible) {
        return setCancelable(visible);
    }

    /**
     * These three text-button names, and addRightTextButton and setRightAction below, all call
     * addButton with the same text and listener.
     */
    default CXDialogBuilder setRightButton(CharSequence text, OnClickListener listener) {
        return addButton(text, listener);
    }

    default CXDialogBuilder setRightText(CharSequence text, OnClickListener listener) {
        return addButton(text, listener);
    }

    default CXDialogBuilder addRightButton(CharSequence text, OnClickListener listener) {
        return addButton(text, listener);
    }

    /**
     * Forwards to setRightVisible; the later show, menu, dropdown and enabled flag names do the
     * same.
     */
    default CXDialogBuilder setRightButtonVisible(boolean visible) {
        return setRightVisible(visible);
    }

    /**
     * Both icon names pass the resource and listener to addButtonRes, as the three right-image
     * names further down also do.
     */
    default CXDialogBuilder setRightIcon(int res, OnClickListener listener) {
        return addButtonRes(res, listener);
    }

    default CXDialogBuilder addRightIcon(int res, OnClickListener listener) {
        return addButtonRes(res, listener);
    }

    /**
     * The icon resource is passed to setLayoutRes.
     */
    default CXDialogBuilder setBackIcon(int res) {
        return setLayoutRes(res);
    }

    /**
     * The alpha value is passed on unchanged to setWidthRatio, so the implementation's ratio
     * setter receives it as given.
     */
    default CXDialogBuilder setBackgroundAlpha(float alpha) {
        return setWidthRatio(alpha);
    }

    /**
     * The same callback and list reach setItems, as they also do from setOnMenuClick, setRightMenu
     * and setDropdownItems.
     */
    default CXDialogBuilder setMenuItems(DebouncedClickSpan.ClickCallback callback, List<String> items) {
        return setItems(callback, items);
    }

    /**
     * Forwards to setCanceledOnTouchOutside, like the back-button names at the top.
     */
    default CXDialogBuilder setShowBack(boolean visible) {
        return setCanceledOnTouchOutside(visible);
    }

    /**
     * Despite its parameter name, the flag is passed to setCancelable.
     */
    default CXDialogBuilder setTitleCenter(boolean subtitleVisible) {
        return setCancelable(subtitleVisible);
    }

    /**
     * The colour resource is passed as-is to setMessageRes.
     */
    default CXDialogBuilder setTitleColor(int colorRes) {
        return setMessageRes(colorRes);
    }

    default CXDialogBuilder addRightTextButton(CharSequence text, OnClickListener listener) {
        return addButton(text, listener);
    }

    default CXDialogBuilder setRightAction(CharSequence text, OnClickListener listener) {
        return addButton(text, listener);
    }

    default CXDialogBuilder setShowRight(boolean visible) {
        return setRightVisible(visible);
    }

    default CXDialogBuilder setMenuEnabled(boolean enabled) {
        return setRightVisible(enabled);
    }

    default CXDialogBuilder setDropdownEnabled(boolean enabled) {
        return setRightVisible(enabled);
    }

    default CXDialogBuilder addRightImageButton(int res, OnClickListener listener) {
        return addButtonRes(res, listener);
    }

    default CXDialogBuilder setRightImage(int res, OnClickListener listener) {
        return addButtonRes(res, listener);
    }

    default CXDialogBuilder setRightImageButton(int res, OnClickListener listener) {
        return addButtonRes(res, listener);
    }

    default CXDialogBuilder setOnMenuClick(DebouncedClickSpan.ClickCallback callback, List<String> items) {
        return setItems(callback, items);
    }

    default CXDialogBuilder setRightMenu(DebouncedClickSpan.ClickCallback callback, List<String> items) {
        return setItems(callback, items);
    }

    default CXDialogBuilder setDropdownItems(DebouncedClickSpan.ClickCallback callback, List<String> items) {
        return setItems(callback, items);
    }

    default CXDialogBuilder setRightButtonEnabled(boolean enabled) {
        return setRightVisible(enabled);
    }

    default CXDialogBuilder showRightButton(boolean visible) {
        return setRightVisible(visible);
    }

    /**
     * The flag is passed to setCancelable, like the other subtitle-visibility names.
     */
    default CXDialogBuilder setMessageEnabled(boolean visible) {
        return setCancelable(visible);
    }
}
