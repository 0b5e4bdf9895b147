/*
 * Declares an empty package-private class with no members.
 */
package com.lorrevia.cxiao.ui.view;

class EmptyHolder {
}
