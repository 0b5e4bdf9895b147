/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lorrevia.cxiao.arch;

class ArchMarker {

}
