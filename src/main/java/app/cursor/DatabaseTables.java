/*
 * Holds static builders that each assemble one CREATE TABLE IF NOT EXISTS statement in a
 * StringBuilder and run it with execSQL on the passed SQLiteDatabase. Every table gets an _id
 * INTEGER PRIMARY KEY AUTOINCREMENT key plus TEXT or INTEGER columns, and most add a UNIQUE
 * constraint, often pairing a row key with _otp. The methods share no state and no table refers to
 * another, so they can run in any order. Because of IF NOT EXISTS, calling one again is a no-op
 * for an existing table, and a changed column list here never reaches a database where that table
 * was already created.
 */
package app.cursor;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseTables {

    /**
     * Creates MessageStatus, where uniqueid is NOT NULL and UNIQUE(uniqueid,_otp) permits one row
     * per pair under SQLite's default ABORT conflict handling. SQLite treats NULLs as distinct in
     * a UNIQUE constraint. Inserting ("a","x") twice therefore fails on the second insert, while
     * ("a",NULL) twice stores two rows.
     */
    public static void createMessageStatusTable(SQLiteDatabase table){
        // 1000 is only the builder's starting capacity, and statements longer than that grow the
        // buffer.
        StringBuilder sb = new StringBuilder(1000);
        // Each column is appended as name, type, optional NOT NULL and a trailing comma. The
        // UNIQUE clause closes the list, so new columns go before it.
        sb.append("CREATE TABLE IF NOT EXISTS ").append("MessageStatus").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("uniqueid").append(" TEXT").append(" NOT NULL").append(",")
                .append("msgUuid").append(" TEXT").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("type").append(" TEXT").append(",")
                .append("status").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("UNIQUE(").append("uniqueid").append(",").append("_otp").append(")")
                .append(")");
        // execSQL runs a single statement that returns no rows, and a malformed statement surfaces
        // as an SQLException from this call.
        table.execSQL(sb.toString());
    }

    /**
     * Creates LoginAccount, unique on account alone. Because account is NOT NULL as well as
     * UNIQUE, the table holds at most one row per account value. Inserting an existing account
     * aborts unless the caller chooses a conflict strategy such as replace.
     */
    public static void createLoginAccountTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        // autoLogin is the only INTEGER column here, and every other column is TEXT. SQLite's type
        // affinity stores numbers written to those TEXT columns as text.
        sb.append("CREATE TABLE IF NOT EXISTS ").append("LoginAccount").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("account").append(" TEXT").append(" NOT NULL").append(",")
                .append("autoLogin").append(" INTEGER").append(",")
                .append("uId").append(" TEXT").append(",")
                .append("token").append(" TEXT").append(",")
                .append("iTime").append(" TEXT").append(",")
                .append("bs").append(" TEXT").append(",")
                .append("fs").append(" TEXT").append(",")
                .append("h5s").append(" TEXT").append(",")
                .append("status").append(" TEXT").append(",")
                .append("UNIQUE(").append("account").append(")")
                .append(")");
        // Runs after the full column list is built, so a column left out above is absent from any
        // newly created LoginAccount table.
        table.execSQL(sb.toString());
    }

    /**
     * Creates SFeed, whose column list, types and UNIQUE(oId,_otp) constraint match
     * createFeedTable exactly. oId is NOT NULL, and lS, iMl, rC, fC and cC are the INTEGER
     * columns. Everything else is TEXT, including sort and toptime, so ordering by them compares
     * strings: "10" sorts before "9".
     */
    public static void createSFeedTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("SFeed").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("oId").append(" TEXT").append(" NOT NULL").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("gNo").append(" TEXT").append(",")
                .append("type").append(" TEXT").append(",")
                .append("uId").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("toptime").append(" TEXT").append(",")
                .append("lS").append(" INTEGER").append(",")
                .append("msgSts").append(" TEXT").append(",")
                .append("iMl").append(" INTEGER").append(",")
                .append("cId").append(" TEXT").append(",")
                .append("scId").append(" TEXT").append(",")
                .append("title").append(" TEXT").append(",")
                .append("ctt").append(" TEXT").append(",")
                .append("refId").append(" TEXT").append(",")
                .append("fcId").append(" TEXT").append(",")
                .append("json").append(" TEXT").append(",")
                .append("scope").append(" TEXT").append(",")
                .append("aInf").append(" TEXT").append(",")
                .append("aN").append(" TEXT").append(",")
                .append("aLg").append(" TEXT").append(",")
                .append("uN").append(" TEXT").append(",")
                .append("uA").append(" TEXT").append(",")
                .append("uT").append(" TEXT").append(",")
                .append("guInf").append(" TEXT").append(",")
                .append("gInf").append(" TEXT").append(",")
                .append("gN").append(" TEXT").append(",")
                .append("bId").append(" TEXT").append(",")
                .append("sGs").append(" TEXT").append(",")
                .append("nUs").append(" TEXT").append(",")
                .append("fldFlg").append(" TEXT").append(",")
                .append("msgHide").append(" TEXT").append(",")
                .append("dtlUrl").append(" TEXT").append(",")
                .append("rC").append(" INTEGER").append(",")
                .append("fC").append(" INTEGER").append(",")
                .append("cC").append(" INTEGER").append(",")
                .append("bCt").append(" TEXT").append(",")
                .append("aCt").append(" TEXT").append(",")
                .append("cN").append(" TEXT").append(",")
                .append("fF").append(" TEXT").append(",")
                .append("sort").append(" TEXT").append(",")
                .append("UNIQUE(").append("oId").append(",").append("_otp").append(")")
                .append(")");
        table.execSQL(sb.toString());
    }

    /**
     * Creates GroupURs with no constraint beyond the _id key. No column is NOT NULL and there is
     * no UNIQUE clause, so the same oId, gNo and _otp can be stored any number of times. Repeated
     * inserts add rows rather than fail. ds is the last column and has no trailing comma, so a
     * column added after it needs one.
     */
    public static void createGroupUrsTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("GroupURs").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("oId").append(" TEXT").append(",")
                .append("gNo").append(" TEXT").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("uId").append(" TEXT").append(",")
                .append("role").append(" TEXT").append(",")
                .append("gT").append(" TEXT").append(",")
                .append("sId").append(" TEXT").append(",")
                .append("pId").append(" TEXT").append(",")
                .append("cId").append(" TEXT").append(",")
                .append("name").append(" TEXT").append(",")
                .append("avatar").append(" TEXT").append(",")
                .append("uType").append(" TEXT").append(",")
                .append("uTN").append(" TEXT").append(",")
                .append("py").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("ds").append(" TEXT")
                .append(")");
        table.execSQL(sb.toString());
    }

    /**
     * Creates GroupCRs, a column-for-column copy of GroupURs, all TEXT apart from the key. With no
     * UNIQUE clause, inserting the same values twice yields two rows that differ only in _id.
     */
    public static void createGroupCrsTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("GroupCRs").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("oId").append(" TEXT").append(",")
                .append("gNo").append(" TEXT").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("uId").append(" TEXT").append(",")
                .append("role").append(" TEXT").append(",")
                .append("gT").append(" TEXT").append(",")
                .append("sId").append(" TEXT").append(",")
                .append("pId").append(" TEXT").append(",")
                .append("cId").append(" TEXT").append(",")
                .append("name").append(" TEXT").append(",")
                .append("avatar").append(" TEXT").append(",")
                .append("uType").append(" TEXT").append(",")
                .append("uTN").append(" TEXT").append(",")
                .append("py").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("ds").append(" TEXT")
                .append(")");
        table.execSQL(sb.toString());
    }

    /**
     * Creates GroupARs, also without a UNIQUE clause or NOT NULL column. sort and act are INTEGER,
     * so ordering by sort is numeric here, unlike the TEXT sort column of Feed and SFeed.
     */
    public static void createGroupArsTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("GroupARs").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("oId").append(" TEXT").append(",")
                .append("gNo").append(" TEXT").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("sort").append(" INTEGER").append(",")
                .append("act").append(" INTEGER").append(",")
                .append("type").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT")
                .append(")");
        table.execSQL(sb.toString());
    }

    /**
     * Creates Feed with the same layout as SFeed. Because the UNIQUE constraint spans _otp, one
     * oId can appear once per distinct _otp: (o1,A) and (o1,B) coexist, but a second (o1,A)
     * aborts. oId is NOT NULL while _otp is nullable, so rows with a NULL _otp are never treated
     * as duplicates.
     */
    public static void createFeedTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("Feed").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("oId").append(" TEXT").append(" NOT NULL").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("gNo").append(" TEXT").append(",")
                .append("type").append(" TEXT").append(",")
                .append("uId").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("toptime").append(" TEXT").append(",")
                .append("lS").append(" INTEGER").append(",")
                .append("msgSts").append(" TEXT").append(",")
                .append("iMl").append(" INTEGER").append(",")
                .append("cId").append(" TEXT").append(",")
                .append("scId").append(" TEXT").append(",")
                .append("title").append(" TEXT").append(",")
                .append("ctt").append(" TEXT").append(",")
                .append("refId").append(" TEXT").append(",")
                .append("fcId").append(" TEXT").append(",")
                .append("json").append(" TEXT").append(",")
                .append("scope").append(" TEXT").append(",")
                .append("aInf").append(" TEXT").append(",")
                .append("aN").append(" TEXT").append(",")
                .append("aLg").append(" TEXT").append(",")
                .append("uN").append(" TEXT").append(",")
                .append("uA").append(" TEXT").append(",")
                .append("uT").append(" TEXT").append(",")
                .append("guInf").append(" TEXT").append(",")
                .append("gInf").append(" TEXT").append(",")
                .append("gN").append(" TEXT").append(",")
                .append("bId").append(" TEXT").append(",")
                .append("sGs").append(" TEXT").append(",")
                .append("nUs").append(" TEXT").append(",")
                .append("fldFlg").append(" TEXT").append(",")
                .append("msgHide").append(" TEXT").append(",")
                .append("dtlUrl").append(" TEXT").append(",")
                .append("rC").append(" INTEGER").append(",")
                .append("fC").append(" INTEGER").append(",")
                .append("cC").append(" INTEGER").append(",")
                .append("bCt").append(" TEXT").append(",")
                .append("aCt").append(" TEXT").append(",")
                .append("cN").append(" TEXT").append(",")
                .append("fF").append(" TEXT").append(",")
                .append("sort").append(" TEXT").append(",")
                .append("UNIQUE(").append("oId").append(",").append("_otp").append(")")
                .append(")");
        // As in SFeed, a column added to this list must also stay ahead of the UNIQUE clause, or
        // the statement fails to parse.
        table.execSQL(sb.toString());
    }

    /**
     * Creates App, which is unique on (_otp,type) rather than on oId. type is NOT NULL, while oId
     * is nullable and outside any constraint. Two rows with the same _otp and type therefore
     * conflict even when their oId differs, and rows with a NULL _otp never conflict.
     */
    public static void createAppTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("App").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("oId").append(" TEXT").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("type").append(" TEXT").append(" NOT NULL").append(",")
                .append("name").append(" TEXT").append(",")
                .append("iA").append(" TEXT").append(",")
                .append("iC").append(" TEXT").append(",")
                .append("json").append(" TEXT").append(",")
                .append("cId").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("vsbRange").append(" TEXT").append(",")
                .append("UNIQUE(")
                .append("_otp").append(",").append("type")
                .append(")")
                .append(")");
        table.execSQL(sb.toString());
    }

    /**
     * Creates Attachment, unique on (oId,_otp) with oId NOT NULL. ls is the only INTEGER column,
     * so size and dur are stored as text. The comma after remark is appended on its own, so a
     * column added after remark needs its own leading comma.
     */
    public static void createAttachmentTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("Attachment").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("oId").append(" TEXT").append(" NOT NULL").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("rlId").append(" TEXT").append(",")
                .append("fId").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("type").append(" TEXT").append(",")
                .append("ls").append(" INTEGER").append(",")
                .append("bT").append(" TEXT").append(",")
                .append("path").append(" TEXT").append(",")
                .append("idurl").append(" TEXT").append(",")
                .append("name").append(" TEXT").append(",")
                .append("size").append(" TEXT").append(",")
                .append("dur").append(" TEXT").append(",")
                .append("json").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("url").append(" TEXT").append(",")
                .append("remark").append(" TEXT")
                .append(",")
                .append("UNIQUE(")
                .append("oId").append(",").append("_otp")
                .append(")")
                .append(")");
        table.execSQL(sb.toString());
    }

    /**
     * Creates Favor, unique on (oId,_otp) with oId NOT NULL. Every column except _id is TEXT,
     * including fId and gNo.
     */
    public static void createFavorTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("Favor").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("oId").append(" TEXT").append(" NOT NULL").append(",")
                .append("fId").append(" TEXT").append(",")
                .append("gNo").append(" TEXT").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("uId").append(" TEXT").append(",")
                .append("uN").append(" TEXT").append(",")
                .append("uA").append(" TEXT").append(",")
                .append("uT").append(" TEXT").append(",")
                .append("guInf").append(" TEXT").append(",")
                .append("UNIQUE(")
                .append("oId").append(",").append("_otp")
                .append(")")
                .append(")");
        table.execSQL(sb.toString());
    }

    /**
     * Creates Groups, unique on (_otp,gNo) rather than on oId, with no NOT NULL column. A NULL in
     * either _otp or gNo exempts a row from the constraint, so such rows can repeat. mC is the
     * only INTEGER column.
     */
    public static void createGroupsTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("Groups").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("oId").append(" TEXT").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("gNo").append(" TEXT").append(",")
                .append("sId").append(" TEXT").append(",")
                .append("pId").append(" TEXT").append(",")
                .append("cpId").append(" TEXT").append(",")
                .append("grId").append(" TEXT").append(",")
                .append("type").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("name").append(" TEXT").append(",")
                .append("logo").append(" TEXT").append(",")
                .append("py").append(" TEXT").append(",")
                .append("mtt").append(" TEXT").append(",")
                .append("hal").append(" TEXT").append(",")
                .append("desc").append(" TEXT").append(",")
                .append("grN").append(" TEXT").append(",")
                .append("cpN").append(" TEXT").append(",")
                .append("mC").append(" INTEGER").append(",")
                .append("sT").append(" TEXT").append(",")
                .append("sTn").append(" TEXT").append(",")
                .append("qc").append(" TEXT").append(",")
                .append("UNIQUE(")
                .append("_otp").append(",").append("gNo")
                .append(")")
                .append(")");
        table.execSQL(sb.toString());
    }

    /**
     * Creates Location, keyed by the NOT NULL uniqueid together with _otp. lat and lon are TEXT,
     * so they are read back as strings, and a numeric comparison on them in SQL needs a CAST.
     * Otherwise "10.5" compares below "9.1".
     */
    public static void createLocationTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("Location").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("uniqueid").append(" TEXT").append(" NOT NULL").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("ext").append(" TEXT").append(",")
                .append("adress").append(" TEXT").append(",")
                .append("msgUuid").append(" TEXT").append(",")
                .append("lat").append(" TEXT").append(",")
                .append("lon").append(" TEXT").append(",")
                .append("name").append(" TEXT").append(",")
                .append("type").append(" TEXT").append(",")
                .append("UNIQUE(")
                .append("uniqueid").append(",").append("_otp")
                .append(")")
                .append(")");
        table.execSQL(sb.toString());
    }

    /**
     * Creates PM, unique on (oId,_otp) with oId NOT NULL. rst is the only INTEGER column, and the
     * rest, including body, are TEXT.
     */
    public static void createPmTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("PM").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("oId").append(" TEXT").append(" NOT NULL").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("grp").append(" TEXT").append(",")
                .append("tp").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("rst").append(" INTEGER").append(",")
                .append("gL").append(" TEXT").append(",")
                .append("gN").append(" TEXT").append(",")
                .append("logo").append(" TEXT").append(",")
                .append("title").append(" TEXT").append(",")
                .append("ctt").append(" TEXT").append(",")
                .append("guInf").append(" TEXT").append(",")
                .append("body").append(" TEXT").append(",")
                .append("UNIQUE(")
                .append("oId").append(",").append("_otp")
                .append(")")
                .append(")");
        table.execSQL(sb.toString());
    }

    /**
     * Creates Comment, unique on (oId,_otp) with oId NOT NULL and every other column TEXT. A
     * second row for the same oId and _otp aborts under the default conflict handling.
     */
    public static void createCommentTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("Comment").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("oId").append(" TEXT").append(" NOT NULL").append(",")
                .append("fId").append(" TEXT").append(",")
                .append("pId").append(" TEXT").append(",")
                .append("gNo").append(" TEXT").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("uId").append(" TEXT").append(",")
                .append("uN").append(" TEXT").append(",")
                .append("uA").append(" TEXT").append(",")
                .append("uT").append(" TEXT").append(",")
                .append("ctt").append(" TEXT").append(",")
                .append("refId").append(" TEXT").append(",")
                .append("fcId").append(" TEXT").append(",")
                .append("tuId").append(" TEXT").append(",")
                .append("tuN").append(" TEXT").append(",")
                .append("tuT").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("guInf").append(" TEXT").append(",")
                .append("rtuInf").append(" TEXT").append(",")
                .append("rtId").append(" TEXT").append(",")
                .append("UNIQUE(")
                .append("oId").append(",").append("_otp")
                .append(")")
                .append(")");
        table.execSQL(sb.toString());
    }

    /**
     * Creates User, which has no _otp column and is unique on oId alone, so an oId value can
     * appear only once whatever the other fields hold. Because oId is also NOT NULL, every row
     * takes part in the constraint.
     */
    public static void createUserTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("User").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("oId").append(" TEXT").append(" NOT NULL").append(",")
                .append("uniqueId").append(" TEXT").append(",")
                .append("type").append(" TEXT").append(",")
                .append("name").append(" TEXT").append(",")
                .append("mobile").append(" TEXT").append(",")
                .append("avatar").append(" TEXT").append(",")
                .append("iTime").append(" TEXT").append(",")
                .append("oTime").append(" TEXT").append(",")
                .append("UNIQUE(")
                .append("oId")
                .append(")")
                .append(")");
        table.execSQL(sb.toString());
    }

    /**
     * Creates MTime, unique on (oId,_otp) with oId NOT NULL. val is TEXT like the other non-key
     * columns, so numbers stored in it come back as strings.
     */
    public static void createMTimeTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        sb.append("CREATE TABLE IF NOT EXISTS ").append("MTime").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("oId").append(" TEXT").append(" NOT NULL").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("type").append(" TEXT").append(",")
                .append("rlId").append(" TEXT").append(",")
                .append("fId").append(" TEXT").append(",")
                .append("val").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("UNIQUE(")
                .append("oId").append(",").append("_otp")
                .append(")")
                .append(")");
        table.execSQL(sb.toString());
    }

    /**
     * Builds the statement inline inside the execSQL call; the resulting SQL has the same shape as
     * the other builders. MsgUser is unique on (msguniq,_otp) with msguniq NOT NULL, while oId
     * here is nullable and outside the constraint.
     */
    public static void createMsgUserTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        table.execSQL(sb.append("CREATE TABLE IF NOT EXISTS ").append("MsgUser").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("msguniq").append(" TEXT").append(" NOT NULL").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("oId").append(" TEXT").append(",")
                .append("gjson").append(" TEXT").append(",")
                .append("fId").append(" TEXT").append(",")
                .append("status").append(" TEXT").append(",")
                .append("type").append(" TEXT").append(",")
                .append("uId").append(" TEXT").append(",")
                .append("uT").append(" TEXT").append(",")
                .append("usuuid").append(" TEXT").append(",")
                .append("guser").append(" TEXT").append(",")
                .append("schoolPassInfo").append(" TEXT").append(",")
                .append("UNIQUE(")
                .append("msguniq").append(",").append("_otp")
                .append(")")
                .append(")")
                .toString());
    }

    /**
     * Creates VTag, unique on uniqueId alone. uniqueId is nullable and SQLite lets any number of
     * rows hold NULL there, so only non-null values are deduplicated. count is TEXT.
     */
    public static void createVTagTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        table.execSQL(sb.append("CREATE TABLE IF NOT EXISTS ").append("VTag").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("uniqueId").append(" TEXT").append(",")
                .append("gName").append(" TEXT").append(",")
                .append("rltGroupNo").append(" TEXT").append(",")
                .append("count").append(" TEXT").append(",")
                .append("gUNm").append(" TEXT").append(",")
                .append("_otp").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("UNIQUE(")
                .append("uniqueId")
                .append(")")
                .append(")")
                .toString());
    }

    /**
     * Creates VTUser, unique on uniqueId alone like VTag and with no NOT NULL column, so rows
     * without a uniqueId are never rejected as duplicates.
     */
    public static void createVTUserTable(SQLiteDatabase table){
        StringBuilder sb = new StringBuilder(1000);
        table.execSQL(sb.append("CREATE TABLE IF NOT EXISTS ").append("VTUser").append("(")
                .append("_id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("_otp").append(" TEXT").append(",")
                .append("cTm").append(" TEXT").append(",")
                .append("mTm").append(" TEXT").append(",")
                .append("rlgNo").append(" TEXT").append(",")
                .append("name").append(" TEXT").append(",")
                .append("tagUId").append(" TEXT").append(",")
                .append("uniqueId").append(" TEXT").append(",")
                .append("avatar").append(" TEXT").append(",")
                .append("uId").append(" TEXT").append(",")
                .append("user_type").append(" TEXT").append(",")
                .append("userUniqueId").append(" TEXT").append(",")
                .append("UNIQUE(")
                .append("uniqueId")
                .append(")")
                .append(")")
                .toString());
    }

}
