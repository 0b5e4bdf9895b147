/*
 * Declares a package-private class whose body is empty.
 */
package com.lorrevia.cxiao.model;

class EmptyHolder {
}
