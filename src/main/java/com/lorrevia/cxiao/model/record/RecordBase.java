/*
 * Declares RecordBase, an empty package-private class in the record package.
 */
package com.lorrevia.cxiao.model.record;

class RecordBase {
}
