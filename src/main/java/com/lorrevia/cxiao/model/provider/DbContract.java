/*
 * Declares the content URIs the provider's tables are reached through, each built by appending one
 * path segment to a shared base URI. The nested interfaces form a marker hierarchy: each public
 * contract extends a base contract, which extends CommonBaseContract and RootContract. None of the
 * base interfaces declares members.
 */
package com.lorrevia.cxiao.model.provider;

import android.net.Uri;

public final class DbContract {

    /**
     * Every CONTENT_URI below is this value plus a slash and a segment; for example GsContract's
     * is BASE_URI followed by "/gs".
     */
    public static final Uri BASE_URI = Uri.parse("content://com.lorrevia.cxiao.rel");

    interface RootContract {

    }


    interface CommonBaseContract extends RootContract {

    }

    public interface GsContract extends GsBaseContract {
        Uri CONTENT_URI = Uri.parse(BASE_URI + "/gs");
    }

    interface GsBaseContract extends CommonBaseContract {

    }


    public interface CmmContract extends CmmBaseContract {
        Uri CONTENT_URI = Uri.parse(BASE_URI + "/cmm");
    }

    interface CmmBaseContract extends CommonBaseContract {

    }


    public interface FdContract extends FdBaseContract {
        Uri CONTENT_URI = Uri.parse(BASE_URI + "/fd");
    }

    /**
     * Shares FdBaseContract with FdContract, the only base contract extended by two contracts.
     */
    public interface SfdContract extends FdBaseContract {
        Uri CONTENT_URI = Uri.parse(BASE_URI + "/sfd");
    }

    interface FdBaseContract extends CommonBaseContract {

    }

    public interface FavContract extends FavBaseContract {
        Uri CONTENT_URI = Uri.parse(BASE_URI + "/fav");
    }

    interface FavBaseContract extends CommonBaseContract {

    }

    public interface MsgUserContract extends MsgUserBaseContract {
        Uri CONTENT_URI = Uri.parse(BASE_URI + "/msguser");
    }

    interface MsgUserBaseContract extends CommonBaseContract {

    }

    public interface PmContract extends PmBaseContract {
        Uri CONTENT_URI = Uri.parse(BASE_URI + "/pm");
    }

    interface PmBaseContract extends CommonBaseContract {

    }

    public interface VtagContract extends VtagBaseContract {
        Uri CONTENT_URI = Uri.parse(BASE_URI + "/vtag");
    }

    /**
     * Unlike the other base contracts, this one and VtUserBaseContract are public.
     */
    public interface VtagBaseContract extends CommonBaseContract {

    }

    public interface VtUserContract extends VtUserBaseContract {
        Uri CONTENT_URI = Uri.parse(BASE_URI + "/vtuser");
    }

    public interface VtUserBaseContract extends CommonBaseContract {

    }
}
