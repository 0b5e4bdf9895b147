/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lorrevia.cxiao.ui.view.picker.a;

class SheetPlaceholder {}
