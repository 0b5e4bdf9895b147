// Stands in for the R class of the RongCloud IM kit (io.rong.imkit). An app build merges the kit's
// ids into the app's resource table, so each id has the value of the app's id of the same name,
// and the app's layouts carry it as @id/<name>.
package io.rong.imkit;

public final class R {
    public static final class id {
        public static final int icon = com.lorrevia.cxiao.rel.R.id.icon;
        public static final int time = com.lorrevia.cxiao.rel.R.id.time;
        public static final int title = com.lorrevia.cxiao.rel.R.id.title;
    }
}
