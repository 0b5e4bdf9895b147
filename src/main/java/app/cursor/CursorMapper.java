/*
 * Turns the rows of an Android database Cursor into model objects, one object per row, for twenty
 * entity types. Each type uses the same three parts: a single reader that rewinds to the first row
 * and fills one object, a list reader that walks every row, and a private filler that both readers
 * share. A filler looks up each column by its name, calls the matching setter, and skips names it
 * does not know, so a query may select any subset of the columns in any order. No state is kept
 * between calls, and nothing here closes the cursor, which stays with the caller.
 */
package app.cursor;

import android.database.Cursor;

import com.lorrevia.cxiao.model.content.AppInfo;
import com.lorrevia.cxiao.model.content.Album;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.content.ArticleRecord;
import com.lorrevia.cxiao.model.content.Attachment;
import com.lorrevia.cxiao.model.content.Attachment2;
import com.lorrevia.cxiao.model.content.ChapterPayload;
import com.lorrevia.cxiao.model.content.ChatMessage;
import com.lorrevia.cxiao.model.content.Clazz;
import com.lorrevia.cxiao.model.content.Exam;
import com.lorrevia.cxiao.model.content.GroupMember;
import com.lorrevia.cxiao.model.content.GroupMemberDetail;
import com.lorrevia.cxiao.model.content.GroupSetting;
import com.lorrevia.cxiao.model.content.ItemDetail;
import com.lorrevia.cxiao.model.content.ItemSummary;
import com.lorrevia.cxiao.model.content.KeyValuePair;
import com.lorrevia.cxiao.model.content.LoginSession;
import com.lorrevia.cxiao.model.db.entity.PendingMessage;
import com.lorrevia.cxiao.model.content.ReplyMessage;
import com.lorrevia.cxiao.model.content.UserProfile;

import java.util.ArrayList;
import java.util.List;

// Copies cursor rows into model entities, matching each column by its name.
class CursorMapper {
    /**
     * Reads only the first row into a new ChatMessage and ignores any later rows. moveToFirst
     * rewinds the cursor even if the caller has already moved it, so the result does not depend on
     * where the cursor was. The cursor must not be null: unlike the list reader, this method has
     * no null check, and calling moveToFirst on null throws NullPointerException. An empty cursor
     * returns null.
     */
    public static ChatMessage readChatMessage(Cursor cursor) {
        // moveToFirst returns false when the cursor has no rows, which sends this reader to the
        // null branch.
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            // A result set with no columns yields null rather than an object with no fields set,
            // so callers treat null as nothing read both here and in the empty case.
            if (count < 1) return null;
            // The name array is indexed in step with the column positions, so names[i] labels the
            // value that getString(i) or getInt(i) returns inside the filler.
            final String[] names = cursor.getColumnNames();
            final ChatMessage target = new ChatMessage();
            fillChatMessage(cursor, target, count, names);
            // The cursor is left on the first row and is not closed; the caller still owns it.
            return target;
        } else {
            return null;
        }
    }
    /**
     * Walks every row from the first and produces one ChatMessage per row, in cursor order. For a
     * cursor with 3 rows and 5 columns, the loop runs 3 times and the filler visits 15 cells. A
     * null cursor, an empty cursor and a cursor with no columns all return null rather than an
     * empty list, so a non-null result always holds at least one element.
     */
    public static List<ChatMessage> readChatMessages(Cursor cursor) {
        // The null test comes first so that && short-circuits and moveToFirst is never called on
        // null.
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            // Column names are fetched once and reused for every row, which relies on all rows of
            // one cursor sharing the same columns.
            final String[] names = cursor.getColumnNames();
            final List<ChatMessage> list = new ArrayList<ChatMessage>();
            // A do-while fits here because moveToFirst has already placed the cursor on a valid
            // row, so the first row is filled before moveToNext is called; a plain while loop that
            // began with moveToNext would skip that row.
            do {
                final ChatMessage target = new ChatMessage();
                // Adding the object before filling it does not change the result, since the list
                // holds the same reference that the filler then populates. If the filler throws,
                // the partial list is lost along with the exception.
                list.add(target);
                fillChatMessage(cursor, target, count, names);
            } while (cursor.moveToNext());
            // When the loop ends, moveToNext has returned false and the cursor is no longer on a
            // readable row, so a caller that reads it again must move it first.
            return list;
        } else {
            return null;
        }
    }
    /**
     * Sets ChatMessage fields by matching each column name against fourteen known names with
     * exact, case-sensitive String.equals. A name that matches nothing is skipped, and a field
     * whose column is absent keeps the value the new object started with. All fourteen columns are
     * read with getString, so numeric cells arrive as text, and what a NULL cell gives depends on
     * the Cursor implementation.
     */
    private static void fillChatMessage(Cursor cursor, ChatMessage target, int count, String[] names) {
        // Columns are visited left to right, so when a joined query returns two columns with the
        // same name, the later value overwrites the earlier one. For example, two oId columns
        // holding a and then b leave setId last called with b.
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            // The else-if chain stops at the first matching name, so each column triggers at most
            // one setter, while an unknown column is compared against all fourteen names before it
            // is dropped. The name here is msguniq in lower case; a column named msgUniq would not
            // match.
            if ("msguniq".equals(k)) {
                final String v = cursor.getString(i);
                target.setMsgUniq(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            } else if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setId(v);
            } else if ("gjson".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupJson(v);
            } else if ("fId".equals(k)) {
                final String v = cursor.getString(i);
                target.setFromId(v);
            } else if ("status".equals(k)) {
                final String v = cursor.getString(i);
                target.setStatus(v);
            } else if ("type".equals(k)) {
                final String v = cursor.getString(i);
                target.setType(v);
            } else if ("uId".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserId(v);
            } else if ("uT".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserType(v);
            } else if ("usuuid".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserUuid(v);
            } else if ("guser".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupUser(v);
            } else if ("schoolPassInfo".equals(k)) {
                final String v = cursor.getString(i);
                target.setSchoolPassInfo(v);
            }
        }
    }
    /**
     * Reads the first row of the cursor into a new ItemDetail under the same rules as the other
     * single readers. The cursor must be non-null, an empty or column-less cursor gives null, and
     * later rows are ignored.
     */
    public static ItemDetail readGroupCard(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final ItemDetail target = new ItemDetail();
            fillGroupCard(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Builds one ItemDetail per row in cursor order. It returns null, not an empty list, for a
     * null cursor, an empty one, or one without columns.
     */
    public static List<ItemDetail> readGroupCards(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<ItemDetail> list = new ArrayList<ItemDetail>();
            do {
                final ItemDetail target = new ItemDetail();
                list.add(target);
                fillGroupCard(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Maps fourteen column names to ItemDetail setters. Only rst is read with getInt and passed as
     * an int to setPageCount; every other column, including any that holds numbers, is read with
     * getString. This table alone fixes which setter receives a column, whatever the two names
     * suggest, so renaming a column in a query means changing its string here.
     */
    private static void fillGroupCard(Cursor cursor, ItemDetail target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setTitle(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setAuthor(v);
            } else if ("grp".equals(k)) {
                final String v = cursor.getString(i);
                target.setCoverUrl(v);
            } else if ("tp".equals(k)) {
                final String v = cursor.getString(i);
                target.setSummary(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setPublisher(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCategory(v);
            } else if ("rst".equals(k)) {
                // getInt reads the cell as a 32-bit int. How a NULL, non-integer or out-of-range
                // cell is converted is left to the Cursor implementation.
                final int v = cursor.getInt(i);
                target.setPageCount(v);
            } else if ("gL".equals(k)) {
                final String v = cursor.getString(i);
                target.setLanguage(v);
            } else if ("gN".equals(k)) {
                final String v = cursor.getString(i);
                target.setIsbn(v);
            } else if ("logo".equals(k)) {
                final String v = cursor.getString(i);
                target.setEdition(v);
            } else if ("title".equals(k)) {
                final String v = cursor.getString(i);
                target.setSubtitle(v);
            } else if ("ctt".equals(k)) {
                final String v = cursor.getString(i);
                target.setPublishDate(v);
            } else if ("guInf".equals(k)) {
                final String v = cursor.getString(i);
                target.setRating(v);
            } else if ("body".equals(k)) {
                final String v = cursor.getString(i);
                target.setDescription(v);
            }
        }
    }
    /**
     * Reads the first row into a new ItemSummary. It needs a non-null cursor and returns null when
     * there is no row or no column.
     */
    public static ItemSummary readConversation(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final ItemSummary target = new ItemSummary();
            fillConversation(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Reads all rows into ItemSummary objects in cursor order. Null and empty cursors are handled
     * as in the other list readers, so callers must check for null before iterating.
     */
    public static List<ItemSummary> readConversations(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<ItemSummary> list = new ArrayList<ItemSummary>();
            do {
                final ItemSummary target = new ItemSummary();
                list.add(target);
                fillConversation(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Holds the largest table in the class: forty-two column names, tested in order for every
     * column of every row. A column that matches sort, the last entry, is compared forty-two
     * times, and so is any unknown column before it is skipped; 10 unknown columns over 100 rows
     * cost 42,000 comparisons. Five columns, lS, iMl, rC, fC and cC, are read with getInt, and the
     * rest, sort included, with getString. fillArchivedConversation matches this table entry for
     * entry.
     */
    private static void fillConversation(Cursor cursor, ItemSummary target, int count, String[] names) {
        // The caller computes count and names once per cursor, so this loop does no column lookups
        // of its own. Only indexes 0 to count - 1 ever reach the getters.
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setId(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("gNo".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupNo(v);
            } else if ("type".equals(k)) {
                final String v = cursor.getString(i);
                target.setType(v);
            } else if ("uId".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserId(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            } else if ("toptime".equals(k)) {
                final String v = cursor.getString(i);
                target.setTopTime(v);
            } else if ("lS".equals(k)) {
                // The getter has to suit the value the setter is given: lS goes through getInt, so
                // setLastSeen receives an int while the columns around it arrive as strings.
                final int v = cursor.getInt(i);
                target.setLastSeen(v);
            } else if ("msgSts".equals(k)) {
                final String v = cursor.getString(i);
                target.setMessageStatus(v);
            } else if ("iMl".equals(k)) {
                final int v = cursor.getInt(i);
                target.setIsMuted(v);
            } else if ("cId".equals(k)) {
                final String v = cursor.getString(i);
                target.setChannelId(v);
            } else if ("scId".equals(k)) {
                final String v = cursor.getString(i);
                target.setSubChannelId(v);
            } else if ("title".equals(k)) {
                final String v = cursor.getString(i);
                target.setTitle(v);
            } else if ("ctt".equals(k)) {
                final String v = cursor.getString(i);
                target.setContent(v);
            } else if ("refId".equals(k)) {
                final String v = cursor.getString(i);
                target.setRefId(v);
            } else if ("fcId".equals(k)) {
                final String v = cursor.getString(i);
                target.setFcId(v);
            } else if ("json".equals(k)) {
                final String v = cursor.getString(i);
                target.setJson(v);
            } else if ("scope".equals(k)) {
                final String v = cursor.getString(i);
                target.setScope(v);
            } else if ("aInf".equals(k)) {
                final String v = cursor.getString(i);
                target.setAppInfo(v);
            } else if ("aN".equals(k)) {
                final String v = cursor.getString(i);
                target.setAppName(v);
            } else if ("aLg".equals(k)) {
                final String v = cursor.getString(i);
                target.setAppLogo(v);
            } else if ("uN".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserName(v);
            } else if ("uA".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserAvatar(v);
            } else if ("uT".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserType(v);
            } else if ("guInf".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupInfo(v);
            } else if ("gInf".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupDetail(v);
            } else if ("gN".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupName(v);
            } else if ("bId".equals(k)) {
                final String v = cursor.getString(i);
                target.setBookId(v);
            } else if ("sGs".equals(k)) {
                final String v = cursor.getString(i);
                target.setSubGroups(v);
            } else if ("nUs".equals(k)) {
                final String v = cursor.getString(i);
                target.setNewUsers(v);
            } else if ("fldFlg".equals(k)) {
                final String v = cursor.getString(i);
                target.setFoldFlag(v);
            } else if ("msgHide".equals(k)) {
                final String v = cursor.getString(i);
                target.setMessageHidden(v);
            } else if ("dtlUrl".equals(k)) {
                final String v = cursor.getString(i);
                target.setDetailUrl(v);
            } else if ("rC".equals(k)) {
                final int v = cursor.getInt(i);
                target.setReadCount(v);
            } else if ("fC".equals(k)) {
                final int v = cursor.getInt(i);
                target.setFavoriteCount(v);
            } else if ("cC".equals(k)) {
                final int v = cursor.getInt(i);
                target.setCommentCount(v);
            } else if ("bCt".equals(k)) {
                final String v = cursor.getString(i);
                target.setBannerText(v);
            } else if ("aCt".equals(k)) {
                final String v = cursor.getString(i);
                target.setActionText(v);
            } else if ("cN".equals(k)) {
                final String v = cursor.getString(i);
                target.setChannelName(v);
            } else if ("fF".equals(k)) {
                final String v = cursor.getString(i);
                target.setFolderFlag(v);
            } else if ("sort".equals(k)) {
                // Here sort is read as text, whereas fillGroupSetting reads a column of the same
                // name with getInt; each filler picks the Java type per entity, not per column
                // name.
                final String v = cursor.getString(i);
                target.setSort(v);
            }
        }
    }
    /**
     * Reads the first row into a KeyValuePair. It has the same contract as the other single
     * readers: the cursor must be non-null, and no rows or no columns give null.
     */
    public static KeyValuePair readUserAction(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final KeyValuePair target = new KeyValuePair();
            fillUserAction(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Reads each row into its own KeyValuePair in cursor order, and returns null for a null, empty
     * or column-less cursor.
     */
    public static List<KeyValuePair> readUserActions(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<KeyValuePair> list = new ArrayList<KeyValuePair>();
            do {
                final KeyValuePair target = new KeyValuePair();
                list.add(target);
                fillUserAction(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Recognises only two columns: _user_id_ becomes the key and _action_ the value. For a row
     * with _user_id_ = u1, _action_ = open and one other column, the pair holds key u1 and value
     * open, and the other column is ignored. If either column is missing from the query, that side
     * of the pair stays as the new object had it.
     */
    private static void fillUserAction(Cursor cursor, KeyValuePair target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            // Each name appears once in this chain, so the order of the tests changes no result,
            // only how many comparisons are made.
            if ("_user_id_".equals(k)) {
                final String v = cursor.getString(i);
                target.setKey(v);
            } else if ("_action_".equals(k)) {
                final String v = cursor.getString(i);
                target.setValue(v);
            }
        }
    }
    /**
     * Reads the first row into a UserProfile. A null cursor is not accepted, and an empty or
     * column-less one gives null.
     */
    public static UserProfile readContact(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final UserProfile target = new UserProfile();
            fillContact(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Returns one UserProfile per row in cursor order, or null rather than an empty list when
     * there is nothing to read.
     */
    public static List<UserProfile> readContacts(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<UserProfile> list = new ArrayList<UserProfile>();
            do {
                final UserProfile target = new UserProfile();
                list.add(target);
                fillContact(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Matches eight column names, all read with getString, to UserProfile setters. This table
     * spells uniqueId in camel case, while fillLocation and fillPendingMessage look for uniqueid
     * in lower case. Because matching is case-sensitive, a column reaches only the fillers whose
     * spelling it matches exactly.
     */
    private static void fillContact(Cursor cursor, UserProfile target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setNickname(v);
            } else if ("uniqueId".equals(k)) {
                final String v = cursor.getString(i);
                target.setAvatar(v);
            } else if ("type".equals(k)) {
                final String v = cursor.getString(i);
                target.setLevel(v);
            } else if ("name".equals(k)) {
                final String v = cursor.getString(i);
                target.setRank(v);
            } else if ("mobile".equals(k)) {
                final String v = cursor.getString(i);
                target.setScore(v);
            } else if ("avatar".equals(k)) {
                final String v = cursor.getString(i);
                target.setCover(v);
            } else if ("iTime".equals(k)) {
                final String v = cursor.getString(i);
                target.setTag(v);
            } else if ("oTime".equals(k)) {
                final String v = cursor.getString(i);
                target.setNote(v);
            }
        }
    }
    /**
     * Reads the first row into an ArticleRecord, under the same null and empty rules as the other
     * single readers.
     */
    public static ArticleRecord readGroupSummary(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final ArticleRecord target = new ArticleRecord();
            fillGroupSummary(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Reads every row into its own ArticleRecord, and returns null for a null, empty or
     * column-less cursor.
     */
    public static List<ArticleRecord> readGroupSummaries(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<ArticleRecord> list = new ArrayList<ArticleRecord>();
            do {
                final ArticleRecord target = new ArticleRecord();
                list.add(target);
                fillGroupSummary(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Matches eight names, all read as text. The count column is read with getString like the
     * rest, so its setter receives a string even when the cell holds a number.
     */
    private static void fillGroupSummary(Cursor cursor, ArticleRecord target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("uniqueId".equals(k)) {
                final String v = cursor.getString(i);
                target.setId(v);
            } else if ("gName".equals(k)) {
                final String v = cursor.getString(i);
                target.setTitle(v);
            } else if ("rltGroupNo".equals(k)) {
                final String v = cursor.getString(i);
                target.setUrl(v);
            } else if ("count".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedAt(v);
            } else if ("gUNm".equals(k)) {
                final String v = cursor.getString(i);
                target.setUpdatedAt(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setContent(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setSortOrder(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setStatus(v);
            }
        }
    }
    /**
     * Reads the first row into a GroupMember. The cursor must be non-null, and no rows or no
     * columns give null.
     */
    public static GroupMember readGroupMemberInfo(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final GroupMember target = new GroupMember();
            fillGroupMemberInfo(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Returns one GroupMember per row in cursor order, or null when the cursor is null, empty or
     * has no columns.
     */
    public static List<GroupMember> readGroupMemberInfos(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<GroupMember> list = new ArrayList<GroupMember>();
            do {
                final GroupMember target = new GroupMember();
                list.add(target);
                fillGroupMemberInfo(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Matches seventeen names. Only ds is read with getInt, for setDisplayState, and the rest are
     * read with getString. fillGroupMemberDetail holds the same seventeen names, getter types and
     * setters for GroupMemberDetail, so a query written for one of the two entities fills the
     * other in the same way.
     */
    private static void fillGroupMemberInfo(Cursor cursor, GroupMember target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setId(v);
            } else if ("gNo".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupNo(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("uId".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserId(v);
            } else if ("role".equals(k)) {
                final String v = cursor.getString(i);
                target.setRole(v);
            } else if ("gT".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupType(v);
            } else if ("sId".equals(k)) {
                final String v = cursor.getString(i);
                target.setSchoolId(v);
            } else if ("pId".equals(k)) {
                final String v = cursor.getString(i);
                target.setParentId(v);
            } else if ("cId".equals(k)) {
                final String v = cursor.getString(i);
                target.setClassId(v);
            } else if ("name".equals(k)) {
                final String v = cursor.getString(i);
                target.setName(v);
            } else if ("avatar".equals(k)) {
                final String v = cursor.getString(i);
                target.setAvatar(v);
            } else if ("uType".equals(k)) {
                // This table expects the column uType for setUserType, while the conversation,
                // chat, member-record and reply tables use uT; a column reaches setUserType here
                // only under the name uType.
                final String v = cursor.getString(i);
                target.setUserType(v);
            } else if ("uTN".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserTypeName(v);
            } else if ("py".equals(k)) {
                final String v = cursor.getString(i);
                target.setPinyin(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            } else if ("ds".equals(k)) {
                final int v = cursor.getInt(i);
                target.setDisplayState(v);
            }
        }
    }
    /**
     * Reads the first row into a ChapterPayload. A null cursor is not accepted, and an empty or
     * column-less one gives null.
     */
    public static ChapterPayload readContactTag(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final ChapterPayload target = new ChapterPayload();
            fillContactTag(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Returns one ChapterPayload per row in cursor order, or null when nothing can be read.
     */
    public static List<ChapterPayload> readContactTags(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<ChapterPayload> list = new ArrayList<ChapterPayload>();
            do {
                final ChapterPayload target = new ChapterPayload();
                list.add(target);
                fillContactTag(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Matches eleven names, all read with getString. One of them, user_type, is passed to onFinish
     * rather than to a setter, and that call runs at the moment the column is reached. Any column
     * to the right of user_type is applied only after onFinish returns.
     */
    private static void fillContactTag(Cursor cursor, ChapterPayload target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setSourceName(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setChapter(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setVolume(v);
            } else if ("rlgNo".equals(k)) {
                final String v = cursor.getString(i);
                target.setPage(v);
            } else if ("name".equals(k)) {
                final String v = cursor.getString(i);
                target.setPageSize(v);
            } else if ("tagUId".equals(k)) {
                final String v = cursor.getString(i);
                target.setOffset(v);
            } else if ("uniqueId".equals(k)) {
                final String v = cursor.getString(i);
                target.setFlag(v);
            } else if ("avatar".equals(k)) {
                final String v = cursor.getString(i);
                target.setExtra(v);
            } else if ("uId".equals(k)) {
                final String v = cursor.getString(i);
                target.setTotal(v);
            } else if ("user_type".equals(k)) {
                final String v = cursor.getString(i);
                // This call happens inside the column loop, once per row, and only when the query
                // includes a column named exactly user_type.
                target.onFinish(v);
            } else if ("userUniqueId".equals(k)) {
                final String v = cursor.getString(i);
                target.setHash(v);
            }
        }
    }
    /**
     * Here the list reader comes before its single reader, but it follows the same rules: every
     * row becomes an AppInfo in cursor order, and a null, empty or column-less cursor returns
     * null.
     */
    public static List<AppInfo> readResources(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<AppInfo> list = new ArrayList<AppInfo>();
            do {
                final AppInfo target = new AppInfo();
                list.add(target);
                fillResource(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Reads the first row into an AppInfo. The cursor is not checked for null, and no rows or no
     * columns give null.
     */
    public static AppInfo readResource(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final AppInfo target = new AppInfo();
            fillResource(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Matches eleven names, all read with getString, including vsbRange. The json column is passed
     * to setJson as the raw stored text, with no parsing at this step.
     */
    private static void fillResource(Cursor cursor, AppInfo target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setId(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("type".equals(k)) {
                final String v = cursor.getString(i);
                target.setType(v);
            } else if ("name".equals(k)) {
                final String v = cursor.getString(i);
                target.setName(v);
            } else if ("iA".equals(k)) {
                final String v = cursor.getString(i);
                target.setIconAddress(v);
            } else if ("iC".equals(k)) {
                final String v = cursor.getString(i);
                target.setIconCode(v);
            } else if ("json".equals(k)) {
                final String v = cursor.getString(i);
                target.setJson(v);
            } else if ("cId".equals(k)) {
                final String v = cursor.getString(i);
                target.setChannelId(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            } else if ("vsbRange".equals(k)) {
                final String v = cursor.getString(i);
                target.setVisibleRange(v);
            }
        }
    }
    /**
     * Reads the first row into an Exam. A null cursor is not accepted, and an empty or column-less
     * one gives null.
     */
    public static Exam readOrganization(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final Exam target = new Exam();
            fillOrganization(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Returns one Exam per row in cursor order, or null rather than an empty list when nothing can
     * be read.
     */
    public static List<Exam> readOrganizations(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<Exam> list = new ArrayList<Exam>();
            do {
                final Exam target = new Exam();
                list.add(target);
                fillOrganization(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Matches twenty-two names, and mC is the only column read through getInt, for setMaxCount.
     * The start time comes in two columns, sT and sTn, each read as text and set on its own, so
     * this filler derives neither one from the other.
     */
    private static void fillOrganization(Cursor cursor, Exam target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setId(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("gNo".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupNo(v);
            } else if ("sId".equals(k)) {
                final String v = cursor.getString(i);
                target.setSchoolId(v);
            } else if ("pId".equals(k)) {
                final String v = cursor.getString(i);
                target.setParentId(v);
            } else if ("cpId".equals(k)) {
                final String v = cursor.getString(i);
                target.setCoursePlanId(v);
            } else if ("grId".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupId(v);
            } else if ("type".equals(k)) {
                final String v = cursor.getString(i);
                target.setType(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            } else if ("name".equals(k)) {
                final String v = cursor.getString(i);
                target.setName(v);
            } else if ("logo".equals(k)) {
                final String v = cursor.getString(i);
                target.setLogo(v);
            } else if ("py".equals(k)) {
                final String v = cursor.getString(i);
                target.setPinyin(v);
            } else if ("mtt".equals(k)) {
                final String v = cursor.getString(i);
                target.setMainTitle(v);
            } else if ("hal".equals(k)) {
                final String v = cursor.getString(i);
                target.setHal(v);
            } else if ("desc".equals(k)) {
                final String v = cursor.getString(i);
                target.setDescription(v);
            } else if ("grN".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupName(v);
            } else if ("cpN".equals(k)) {
                final String v = cursor.getString(i);
                target.setCoursePlanName(v);
            } else if ("mC".equals(k)) {
                // No range check is made on mC, so any integer the cursor returns for the cell
                // reaches setMaxCount unchanged.
                final int v = cursor.getInt(i);
                target.setMaxCount(v);
            } else if ("sT".equals(k)) {
                final String v = cursor.getString(i);
                target.setStartTime(v);
            } else if ("sTn".equals(k)) {
                final String v = cursor.getString(i);
                target.setStartTimeText(v);
            } else if ("qc".equals(k)) {
                final String v = cursor.getString(i);
                target.setQrCode(v);
            }
        }
    }
    /**
     * Reads the first row into an Album. The cursor is not checked for null, and no rows or no
     * columns give null.
     */
    public static Album readPropertyValue(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final Album target = new Album();
            fillPropertyValue(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Returns one Album per row in cursor order, or null for a null, empty or column-less cursor.
     */
    public static List<Album> readPropertyValues(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<Album> list = new ArrayList<Album>();
            do {
                final Album target = new Album();
                list.add(target);
                fillPropertyValue(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Matches eight names, all read as text. Here and in the attachment, reply and member-record
     * tables, fId reaches setFileId, but fillChatMessage sends the same name to setFromId, so the
     * meaning of a column depends on which filler reads it.
     */
    private static void fillPropertyValue(Cursor cursor, Album target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setId(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("type".equals(k)) {
                final String v = cursor.getString(i);
                target.setType(v);
            } else if ("rlId".equals(k)) {
                final String v = cursor.getString(i);
                target.setRlId(v);
            } else if ("fId".equals(k)) {
                final String v = cursor.getString(i);
                target.setFileId(v);
            } else if ("val".equals(k)) {
                final String v = cursor.getString(i);
                target.setValue(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            }
        }
    }
    /**
     * Reads the first row into a GroupMemberDetail under the usual single-reader rules: non-null
     * cursor required, and null for no rows or no columns.
     */
    public static GroupMemberDetail readGroupMemberDetail(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final GroupMemberDetail target = new GroupMemberDetail();
            fillGroupMemberDetail(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Reads each row into a GroupMemberDetail in cursor order, and returns null when the cursor is
     * null, empty or has no columns.
     */
    public static List<GroupMemberDetail> readGroupMemberDetails(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<GroupMemberDetail> list = new ArrayList<GroupMemberDetail>();
            do {
                final GroupMemberDetail target = new GroupMemberDetail();
                list.add(target);
                fillGroupMemberDetail(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Uses the same seventeen-entry table as fillGroupMemberInfo, with ds as its only int column
     * and uType rather than uT for the user type.
     */
    private static void fillGroupMemberDetail(Cursor cursor, GroupMemberDetail target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setId(v);
            } else if ("gNo".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupNo(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("uId".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserId(v);
            } else if ("role".equals(k)) {
                final String v = cursor.getString(i);
                target.setRole(v);
            } else if ("gT".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupType(v);
            } else if ("sId".equals(k)) {
                final String v = cursor.getString(i);
                target.setSchoolId(v);
            } else if ("pId".equals(k)) {
                final String v = cursor.getString(i);
                target.setParentId(v);
            } else if ("cId".equals(k)) {
                final String v = cursor.getString(i);
                target.setClassId(v);
            } else if ("name".equals(k)) {
                final String v = cursor.getString(i);
                target.setName(v);
            } else if ("avatar".equals(k)) {
                final String v = cursor.getString(i);
                target.setAvatar(v);
            } else if ("uType".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserType(v);
            } else if ("uTN".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserTypeName(v);
            } else if ("py".equals(k)) {
                final String v = cursor.getString(i);
                target.setPinyin(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            } else if ("ds".equals(k)) {
                // ds is read as an int and handed to setDisplayState unchanged; with no range
                // check, any integer stored in the cell reaches the object.
                final int v = cursor.getInt(i);
                target.setDisplayState(v);
            }
        }
    }
    /**
     * Reads the first row into a Clazz. The cursor must be non-null, and no rows or no columns
     * give null.
     */
    public static Clazz readMemberRecord(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final Clazz target = new Clazz();
            fillMemberRecord(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Returns one Clazz per row in cursor order, or null when there is nothing to read.
     */
    public static List<Clazz> readMemberRecords(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<Clazz> list = new ArrayList<Clazz>();
            do {
                final Clazz target = new Clazz();
                list.add(target);
                fillMemberRecord(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Matches eleven names, all read as text. The user columns uN, uA and uT and the group column
     * guInf use the same spellings as in the conversation and reply tables, so a projection with
     * these names fills the matching fields in any of those readers.
     */
    private static void fillMemberRecord(Cursor cursor, Clazz target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setId(v);
            } else if ("fId".equals(k)) {
                final String v = cursor.getString(i);
                target.setFileId(v);
            } else if ("gNo".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupNo(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            } else if ("uId".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserId(v);
            } else if ("uN".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserName(v);
            } else if ("uA".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserAvatar(v);
            } else if ("uT".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserType(v);
            } else if ("guInf".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupInfo(v);
            }
        }
    }
    /**
     * Reads the first row into an Attachment. The cursor is not checked for null, and no rows or
     * no columns return null.
     */
    public static Attachment readAttachment(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final Attachment target = new Attachment();
            fillAttachment(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Returns one Attachment per row in cursor order, or null rather than an empty list.
     */
    public static List<Attachment> readAttachments(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<Attachment> list = new ArrayList<Attachment>();
            do {
                final Attachment target = new Attachment();
                list.add(target);
                fillAttachment(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Matches seventeen names. Only ls, passed to setLength, is read as an int; size and dur are
     * read with getString. With a SQLite-backed cursor, a size stored as the number 2048 therefore
     * reaches setSize as the string 2048.
     */
    private static void fillAttachment(Cursor cursor, Attachment target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setId(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("rlId".equals(k)) {
                final String v = cursor.getString(i);
                target.setRlId(v);
            } else if ("fId".equals(k)) {
                final String v = cursor.getString(i);
                target.setFileId(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("type".equals(k)) {
                final String v = cursor.getString(i);
                target.setType(v);
            } else if ("ls".equals(k)) {
                final int v = cursor.getInt(i);
                target.setLength(v);
            } else if ("bT".equals(k)) {
                final String v = cursor.getString(i);
                target.setBodyType(v);
            } else if ("path".equals(k)) {
                final String v = cursor.getString(i);
                target.setPath(v);
            } else if ("idurl".equals(k)) {
                final String v = cursor.getString(i);
                target.setIdUrl(v);
            } else if ("name".equals(k)) {
                final String v = cursor.getString(i);
                target.setName(v);
            } else if ("size".equals(k)) {
                final String v = cursor.getString(i);
                target.setSize(v);
            } else if ("dur".equals(k)) {
                final String v = cursor.getString(i);
                target.setDuration(v);
            } else if ("json".equals(k)) {
                final String v = cursor.getString(i);
                target.setJson(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            } else if ("url".equals(k)) {
                final String v = cursor.getString(i);
                target.setUrl(v);
            } else if ("remark".equals(k)) {
                final String v = cursor.getString(i);
                target.setRemark(v);
            }
        }
    }
    /**
     * Reads the first row into an Attachment2. A null cursor is not accepted, and no rows or no
     * columns give null.
     */
    public static Attachment2 readLocation(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final Attachment2 target = new Attachment2();
            fillLocation(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Returns one Attachment2 per row in cursor order, or null for a null, empty or column-less
     * cursor.
     */
    public static List<Attachment2> readLocations(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<Attachment2> list = new ArrayList<Attachment2>();
            do {
                final Attachment2 target = new Attachment2();
                list.add(target);
                fillLocation(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Matches eleven text columns. lat and lon are read with getString and passed on as strings,
     * so no number parsing or rounding happens here. The key column is uniqueid in lower case,
     * which a column named uniqueId would not match.
     */
    private static void fillLocation(Cursor cursor, Attachment2 target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("uniqueid".equals(k)) {
                final String v = cursor.getString(i);
                target.setUniqueId(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            } else if ("ext".equals(k)) {
                final String v = cursor.getString(i);
                target.setExt(v);
            } else if ("adress".equals(k)) {
                final String v = cursor.getString(i);
                target.setAddress(v);
            } else if ("msgUuid".equals(k)) {
                final String v = cursor.getString(i);
                target.setMsgUuid(v);
            } else if ("lat".equals(k)) {
                final String v = cursor.getString(i);
                target.setLat(v);
            } else if ("lon".equals(k)) {
                final String v = cursor.getString(i);
                target.setLon(v);
            } else if ("name".equals(k)) {
                final String v = cursor.getString(i);
                target.setName(v);
            } else if ("type".equals(k)) {
                final String v = cursor.getString(i);
                target.setType(v);
            }
        }
    }
    /**
     * Reads the first row into a ReplyMessage. The cursor must not be null, and no rows or no
     * columns return null.
     */
    public static ReplyMessage readReplyMessage(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final ReplyMessage target = new ReplyMessage();
            fillReplyMessage(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Returns one ReplyMessage per row in cursor order, or null when the cursor is null, empty or
     * column-less.
     */
    public static List<ReplyMessage> readReplyMessages(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<ReplyMessage> list = new ArrayList<ReplyMessage>();
            do {
                final ReplyMessage target = new ReplyMessage();
                list.add(target);
                fillReplyMessage(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Matches twenty text columns. Two user groups sit side by side: uId, uN, uA and uT fill the
     * user fields, tuId, tuN and tuT the target-user fields, and rtuInf and rtId are set on their
     * own. Each name is compared in full, so tuId never falls into the uId branch.
     */
    private static void fillReplyMessage(Cursor cursor, ReplyMessage target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setId(v);
            } else if ("fId".equals(k)) {
                final String v = cursor.getString(i);
                target.setFileId(v);
            } else if ("pId".equals(k)) {
                final String v = cursor.getString(i);
                target.setParentId(v);
            } else if ("gNo".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupNo(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("uId".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserId(v);
            } else if ("uN".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserName(v);
            } else if ("uA".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserAvatar(v);
            } else if ("uT".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserType(v);
            } else if ("ctt".equals(k)) {
                final String v = cursor.getString(i);
                target.setContent(v);
            } else if ("refId".equals(k)) {
                final String v = cursor.getString(i);
                target.setRefId(v);
            } else if ("fcId".equals(k)) {
                final String v = cursor.getString(i);
                target.setFcId(v);
            } else if ("tuId".equals(k)) {
                final String v = cursor.getString(i);
                target.setTargetUserId(v);
            } else if ("tuN".equals(k)) {
                final String v = cursor.getString(i);
                target.setTargetUserName(v);
            } else if ("tuT".equals(k)) {
                final String v = cursor.getString(i);
                target.setTargetUserType(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            } else if ("guInf".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupInfo(v);
            } else if ("rtuInf".equals(k)) {
                final String v = cursor.getString(i);
                target.setReplyToUserInfo(v);
            } else if ("rtId".equals(k)) {
                final String v = cursor.getString(i);
                target.setReplyToId(v);
            }
        }
    }
    /**
     * Reads the first row into a GroupSetting under the same rules as the other single readers.
     */
    public static GroupSetting readGroupSetting(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final GroupSetting target = new GroupSetting();
            fillGroupSetting(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Returns one GroupSetting per row in cursor order, or null for a null, empty or column-less
     * cursor.
     */
    public static List<GroupSetting> readGroupSettings(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<GroupSetting> list = new ArrayList<GroupSetting>();
            do {
                final GroupSetting target = new GroupSetting();
                list.add(target);
                fillGroupSetting(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Matches eight names, two of which, sort and act, are read with getInt. A setting row with
     * sort = 3 and act = 1 therefore calls setSort(3) and setAct(1) with ints, while gNo, type and
     * the other columns stay strings.
     */
    private static void fillGroupSetting(Cursor cursor, GroupSetting target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setId(v);
            } else if ("gNo".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupNo(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("sort".equals(k)) {
                // Here sort is an int, whereas fillConversation and fillArchivedConversation read
                // their sort column as text.
                final int v = cursor.getInt(i);
                target.setSort(v);
            } else if ("act".equals(k)) {
                final int v = cursor.getInt(i);
                target.setAct(v);
            } else if ("type".equals(k)) {
                final String v = cursor.getString(i);
                target.setType(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            }
        }
    }
    /**
     * Reads the first row into an ArchivedConversation. The cursor must be non-null, and no rows
     * or no columns return null.
     */
    public static ArchivedConversation readArchivedConversation(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final ArchivedConversation target = new ArchivedConversation();
            fillArchivedConversation(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Builds one ArchivedConversation per row in cursor order, and returns null instead of an
     * empty list when there is nothing to read.
     */
    public static List<ArchivedConversation> readArchivedConversations(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<ArchivedConversation> list = new ArrayList<ArchivedConversation>();
            do {
                final ArchivedConversation target = new ArchivedConversation();
                list.add(target);
                fillArchivedConversation(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Uses, entry for entry, the same forty-two names, getter types and setter names as
     * fillConversation, applied to ArchivedConversation. Because the two tables are equal, one
     * query projection fills either type; a column added to only one of the tables is skipped by
     * the other.
     */
    private static void fillArchivedConversation(Cursor cursor, ArchivedConversation target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("oId".equals(k)) {
                final String v = cursor.getString(i);
                target.setId(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("gNo".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupNo(v);
            } else if ("type".equals(k)) {
                final String v = cursor.getString(i);
                target.setType(v);
            } else if ("uId".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserId(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            } else if ("toptime".equals(k)) {
                final String v = cursor.getString(i);
                target.setTopTime(v);
            } else if ("lS".equals(k)) {
                final int v = cursor.getInt(i);
                target.setLastSeen(v);
            } else if ("msgSts".equals(k)) {
                final String v = cursor.getString(i);
                target.setMessageStatus(v);
            } else if ("iMl".equals(k)) {
                final int v = cursor.getInt(i);
                target.setIsMuted(v);
            } else if ("cId".equals(k)) {
                final String v = cursor.getString(i);
                target.setChannelId(v);
            } else if ("scId".equals(k)) {
                final String v = cursor.getString(i);
                target.setSubChannelId(v);
            } else if ("title".equals(k)) {
                final String v = cursor.getString(i);
                target.setTitle(v);
            } else if ("ctt".equals(k)) {
                final String v = cursor.getString(i);
                target.setContent(v);
            } else if ("refId".equals(k)) {
                final String v = cursor.getString(i);
                target.setRefId(v);
            } else if ("fcId".equals(k)) {
                final String v = cursor.getString(i);
                target.setFcId(v);
            } else if ("json".equals(k)) {
                final String v = cursor.getString(i);
                target.setJson(v);
            } else if ("scope".equals(k)) {
                final String v = cursor.getString(i);
                target.setScope(v);
            } else if ("aInf".equals(k)) {
                final String v = cursor.getString(i);
                target.setAppInfo(v);
            } else if ("aN".equals(k)) {
                final String v = cursor.getString(i);
                target.setAppName(v);
            } else if ("aLg".equals(k)) {
                final String v = cursor.getString(i);
                target.setAppLogo(v);
            } else if ("uN".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserName(v);
            } else if ("uA".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserAvatar(v);
            } else if ("uT".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserType(v);
            } else if ("guInf".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupInfo(v);
            } else if ("gInf".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupDetail(v);
            } else if ("gN".equals(k)) {
                final String v = cursor.getString(i);
                target.setGroupName(v);
            } else if ("bId".equals(k)) {
                final String v = cursor.getString(i);
                target.setBookId(v);
            } else if ("sGs".equals(k)) {
                final String v = cursor.getString(i);
                target.setSubGroups(v);
            } else if ("nUs".equals(k)) {
                final String v = cursor.getString(i);
                target.setNewUsers(v);
            } else if ("fldFlg".equals(k)) {
                final String v = cursor.getString(i);
                target.setFoldFlag(v);
            } else if ("msgHide".equals(k)) {
                final String v = cursor.getString(i);
                target.setMessageHidden(v);
            } else if ("dtlUrl".equals(k)) {
                final String v = cursor.getString(i);
                target.setDetailUrl(v);
            } else if ("rC".equals(k)) {
                final int v = cursor.getInt(i);
                target.setReadCount(v);
            } else if ("fC".equals(k)) {
                final int v = cursor.getInt(i);
                target.setFavoriteCount(v);
            } else if ("cC".equals(k)) {
                final int v = cursor.getInt(i);
                target.setCommentCount(v);
            } else if ("bCt".equals(k)) {
                final String v = cursor.getString(i);
                target.setBannerText(v);
            } else if ("aCt".equals(k)) {
                final String v = cursor.getString(i);
                target.setActionText(v);
            } else if ("cN".equals(k)) {
                final String v = cursor.getString(i);
                target.setChannelName(v);
            } else if ("fF".equals(k)) {
                final String v = cursor.getString(i);
                target.setFolderFlag(v);
            } else if ("sort".equals(k)) {
                final String v = cursor.getString(i);
                target.setSort(v);
            }
        }
    }
    /**
     * Reads the first row into a LoginSession. The cursor must be non-null, and no rows or no
     * columns give null. Only the first row is used, so the query's ordering decides which session
     * comes back when several rows match.
     */
    public static LoginSession readLoginSession(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final LoginSession target = new LoginSession();
            fillLoginSession(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Returns one LoginSession per row in cursor order, or null when the cursor is null, empty or
     * has no columns.
     */
    public static List<LoginSession> readLoginSessions(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<LoginSession> list = new ArrayList<LoginSession>();
            do {
                final LoginSession target = new LoginSession();
                list.add(target);
                fillLoginSession(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Matches nine names, and autoLogin is the one read with getInt, so a stored 0 or 1 reaches
     * setAutoLogin as that int without any conversion here. iTime goes to setInitTime, while
     * fillContact sends a column of the same name to setTag.
     */
    private static void fillLoginSession(Cursor cursor, LoginSession target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("account".equals(k)) {
                final String v = cursor.getString(i);
                target.setAccount(v);
            } else if ("autoLogin".equals(k)) {
                final int v = cursor.getInt(i);
                target.setAutoLogin(v);
            } else if ("uId".equals(k)) {
                final String v = cursor.getString(i);
                target.setUserId(v);
            } else if ("token".equals(k)) {
                final String v = cursor.getString(i);
                target.setToken(v);
            } else if ("iTime".equals(k)) {
                final String v = cursor.getString(i);
                target.setInitTime(v);
            } else if ("bs".equals(k)) {
                final String v = cursor.getString(i);
                target.setBaseServer(v);
            } else if ("fs".equals(k)) {
                final String v = cursor.getString(i);
                target.setFileServer(v);
            } else if ("h5s".equals(k)) {
                final String v = cursor.getString(i);
                target.setH5Server(v);
            } else if ("status".equals(k)) {
                final String v = cursor.getString(i);
                target.setStatus(v);
            }
        }
    }
    /**
     * Reads the first row into a PendingMessage, whose class sits in the db.entity package rather
     * than with the content models. The reading rules are the same as for the other types.
     */
    public static PendingMessage readPendingMessage(Cursor cursor) {
        if (cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final PendingMessage target = new PendingMessage();
            fillPendingMessage(cursor, target, count, names);
            return target;
        } else {
            return null;
        }
    }
    /**
     * Returns one PendingMessage per row in cursor order, or null for a null, empty or column-less
     * cursor.
     */
    public static List<PendingMessage> readPendingMessages(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            final int count = cursor.getColumnCount();
            if (count < 1) return null;
            final String[] names = cursor.getColumnNames();
            final List<PendingMessage> list = new ArrayList<PendingMessage>();
            do {
                final PendingMessage target = new PendingMessage();
                list.add(target);
                fillPendingMessage(cursor, target, count, names);
            } while (cursor.moveToNext());
            return list;
        } else {
            return null;
        }
    }
    /**
     * Matches seven text columns, keyed on uniqueid and msgUuid. status, type and the two time
     * columns are passed through as strings, with no parsing at this step.
     */
    private static void fillPendingMessage(Cursor cursor, PendingMessage target, int count, String[] names) {
        for (int i = 0; i < count; i++) {
            final String k = names[i];
            if ("uniqueid".equals(k)) {
                final String v = cursor.getString(i);
                target.setUniqueId(v);
            } else if ("msgUuid".equals(k)) {
                final String v = cursor.getString(i);
                target.setMsgUuid(v);
            } else if ("_otp".equals(k)) {
                final String v = cursor.getString(i);
                target.setOtp(v);
            } else if ("type".equals(k)) {
                final String v = cursor.getString(i);
                target.setType(v);
            } else if ("status".equals(k)) {
                final String v = cursor.getString(i);
                target.setStatus(v);
            } else if ("cTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setCreatedTime(v);
            } else if ("mTm".equals(k)) {
                final String v = cursor.getString(i);
                target.setModifiedTime(v);
            }
        }
    }
}
