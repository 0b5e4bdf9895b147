// Stands in for the R class of the RongCloud IM library (io.rong.imlib). An app build merges the
// library's ids into the app's resource table, so each id has the value of the app's id of the
// same name, and the app's layouts carry it as @id/<name>.
package io.rong.imlib;

public final class R {
    public static final class id {
        public static final int text = com.lorrevia.cxiao.rel.R.id.text;
    }
}
