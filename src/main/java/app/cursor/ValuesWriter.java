/*
 * Turns the app's content model objects into Android ContentValues by copying each getter's result
 * under a fixed column key. The entry point putValues checks the runtime type of its argument
 * against a chain of instanceof tests and hands the object to one writer method for that type.
 * Each writer reads its getters in turn and calls values.put only for non-null results; the
 * exception is the ds key, which two writers put with no check. No state is kept between calls:
 * all output goes into the ContentValues the caller passes in, which gathers keys and lets a later
 * put under the same key replace an earlier one.
 */
package app.cursor;

import android.content.ContentValues;
import com.lorrevia.cxiao.model.content.AppInfo;
import com.lorrevia.cxiao.model.content.Attachment;
import com.lorrevia.cxiao.model.content.ReplyMessage;
import com.lorrevia.cxiao.model.content.Clazz;
import com.lorrevia.cxiao.model.content.ArchivedConversation;
import com.lorrevia.cxiao.model.content.GroupSetting;
import com.lorrevia.cxiao.model.content.GroupMember;
import com.lorrevia.cxiao.model.content.Exam;
import com.lorrevia.cxiao.model.content.GroupMemberDetail;
import com.lorrevia.cxiao.model.content.Attachment2;
import com.lorrevia.cxiao.model.content.LoginSession;
import com.lorrevia.cxiao.model.content.Album;
import com.lorrevia.cxiao.model.content.Group;
import com.lorrevia.cxiao.model.content.ChatMessage;
import com.lorrevia.cxiao.model.content.ItemDetail;
import com.lorrevia.cxiao.model.content.ItemSummary;
import com.lorrevia.cxiao.model.content.KeyValuePair;
import com.lorrevia.cxiao.model.content.UserProfile;
import com.lorrevia.cxiao.model.content.ArticleRecord;
import com.lorrevia.cxiao.model.content.ChapterPayload;

/**
 * Has no fields and only static methods, so calls never share state. The class is package-private,
 * so even the public putValues is visible only inside app.cursor. Five writers are package-private
 * rather than private (putReplyMessage, putUserAction, putContactInfo, putContactRecord,
 * putConversationRecord), so code in the package can call them directly and skip the type
 * dispatch.
 */
class ValuesWriter {

    // Copies the non-null fields of a known model object into values; objects of other types are ignored.
    public static void putValues(Object object, ContentValues values) {
        // The first instanceof that matches wins and the rest are skipped. If one model type ever
        // extends another, the order of these tests decides which writer runs. A null object fails
        // every instanceof, so the call returns with values unchanged, just as for an unknown
        // type; the caller cannot tell these cases apart except by inspecting values. Example: an
        // Album with oId "7", cTm "100" and every other getter null takes the Album branch and
        // leaves values holding only oId=7 and cTm=100.
        if (object instanceof Group ) {
            putMsgBase((Group) object, values);
        } else if (object instanceof ChatMessage) {
            putChatMessage((ChatMessage) object, values);
        } else if (object instanceof Attachment2) {
            // Attachment2 is tested ahead of Attachment. If either type derives from the other, an
            // Attachment2 reaches putLocation and never putMediaFile.
            putLocation((Attachment2) object, values);
        } else if (object instanceof ItemDetail) {
            // ItemDetail objects go to putGroupNotice. That writer stores them under keys that do
            // not follow its getter names, so the mapping must be read there and not guessed.
            putGroupNotice((ItemDetail) object, values);
        } else if (object instanceof ReplyMessage) {
            putReplyMessage((ReplyMessage) object, values);
        } else if (object instanceof ChapterPayload) {
            putUserRecord((ChapterPayload) object, values);
        } else if (object instanceof AppInfo) {
            putAppItem((AppInfo) object, values);
        } else if (object instanceof Album) {
            putMessageReceipt((Album) object, values);
        } else if (object instanceof Attachment) {
            putMediaFile((Attachment) object, values);
        } else if (object instanceof KeyValuePair) {
            putUserAction((KeyValuePair) object, values);
        } else if (object instanceof UserProfile) {
            putContactInfo((UserProfile) object, values);
        } else if (object instanceof ArticleRecord) {
            putGroupInfo((ArticleRecord) object, values);
        } else if (object instanceof GroupMember) {
            putGroupMember((GroupMember) object, values);
        } else if (object instanceof GroupSetting) {
            putGroupSetting((GroupSetting) object, values);
        } else if (object instanceof LoginSession) {
            putLoginSession((LoginSession) object, values);
        } else if (object instanceof ItemSummary) {
            // ItemSummary and ArchivedConversation go to two writers that emit the same keys in
            // the same order. Given equal getter results, both types fill values with identical
            // entries.
            putConversationBase((ItemSummary) object, values);
        } else if (object instanceof Clazz) {
            putContactRecord((Clazz) object, values);
        } else if (object instanceof ArchivedConversation) {
            putConversationRecord((ArchivedConversation) object, values);
        } else if (object instanceof Exam) {
            putGroupChannel((Exam) object, values);
        } else if (object instanceof GroupMemberDetail) {
            // GroupMember and GroupMemberDetail likewise reach writers with identical key lists,
            // including the ds key that both put without a null check.
            putGroupMemberInfo((GroupMemberDetail) object, values);
        }
    }

    /**
     * Writes up to seven string keys from a Group. The identifier key is the all-lowercase
     * "uniqueid", which the Attachment2 writer also uses. The ChapterPayload, UserProfile and
     * ArticleRecord writers use "uniqueId" instead, and ContentValues compares keys exactly, so
     * the two spellings are different entries.
     */
    private static void putMsgBase(Group msgBase, ContentValues values) {
        String val;

        val = msgBase.getUniqueId();
        // A null getter result leaves the key out instead of putting null. An update built from
        // these values therefore leaves that column as it was, and an insert falls back to the
        // column default. Every guarded put in this class follows this rule.
        if (val != null) {
            values.put("uniqueid", val);
        }

        val = msgBase.getMsgUuid();
        if (val != null) {
            values.put("msgUuid", val);
        }

        val = msgBase.getOtp();
        if (val != null) {
            values.put("_otp", val);
        }

        val = msgBase.getType();
        if (val != null) {
            values.put("type", val);
        }

        val = msgBase.getStatus();
        if (val != null) {
            values.put("status", val);
        }

        val = msgBase.getCTm();
        if (val != null) {
            values.put("cTm", val);
        }

        val = msgBase.getMTm();
        if (val != null) {
            values.put("mTm", val);
        }
    }

    /**
     * Writes up to fourteen string keys from a ChatMessage. Example: msgUniq "m1", cTm "100" and
     * type "2", with all other getters null, add exactly msguniq=m1, cTm=100 and type=2. Any
     * existing _otp or status entry already in values is left untouched, because nothing is put
     * for those keys.
     */
    private static void putChatMessage(ChatMessage chatMessage, ContentValues values) {
        String val;

        val = chatMessage.getMsgUniq();
        if (val != null) {
            values.put("msguniq", val);
        }

        val = chatMessage.getOtp();
        if (val != null) {
            values.put("_otp", val);
        }

        val = chatMessage.getCTm();
        if (val != null) {
            values.put("cTm", val);
        }

        val = chatMessage.getMTm();
        if (val != null) {
            values.put("mTm", val);
        }

        val = chatMessage.getOId();
        if (val != null) {
            values.put("oId", val);
        }

        // Key casing here does not follow getter casing: getGJson writes "gjson", getUsUuid writes
        // "usuuid" and getGUser writes "guser". Keys must be copied exactly when columns are added
        // or read back.
        val = chatMessage.getGJson();
        if (val != null) {
            values.put("gjson", val);
        }

        val = chatMessage.getFId();
        if (val != null) {
            values.put("fId", val);
        }

        val = chatMessage.getStatus();
        if (val != null) {
            values.put("status", val);
        }

        val = chatMessage.getType();
        if (val != null) {
            values.put("type", val);
        }

        val = chatMessage.getUId();
        if (val != null) {
            values.put("uId", val);
        }

        val = chatMessage.getUT();
        if (val != null) {
            values.put("uT", val);
        }

        val = chatMessage.getUsUuid();
        if (val != null) {
            values.put("usuuid", val);
        }

        val = chatMessage.getGUser();
        if (val != null) {
            values.put("guser", val);
        }

        val = chatMessage.getSchoolPassInfo();
        if (val != null) {
            values.put("schoolPassInfo", val);
        }
    }

    /**
     * Writes up to eleven string keys from an Attachment2, including lat and lon as strings. The
     * uniqueid, _otp, cTm, mTm, msgUuid and type keys overlap with the Group writer, so one values
     * object filled from both keeps whichever object was written last for those keys.
     */
    private static void putLocation(Attachment2 location, ContentValues values) {
        String v;
        v = location.getUniqueId();
        if(v != null) {
            values.put("uniqueid", v);
        }
        v = location.getOtp();
        if(v != null) {
            values.put("_otp", v);
        }
        v = location.getCTm();
        if(v != null) {
            values.put("cTm", v);
        }
        v = location.getMTm();
        if(v != null) {
            values.put("mTm", v);
        }
        v = location.getExt();
        if(v != null) {
            values.put("ext", v);
        }
        v = location.getAddress();
        if(v != null) {
            // The address string is stored under the key spelled "adress". Whatever reads the
            // column must use that exact spelling, so the text must not be changed here alone.
            values.put("adress", v);
        }
        v = location.getMsgUuid();
        if(v != null) {
            values.put("msgUuid", v);
        }
        v = location.getLat();
        if(v != null) {
            values.put("lat", v);
        }
        v = location.getLon();
        if(v != null) {
            values.put("lon", v);
        }
        v = location.getName();
        if(v != null) {
            values.put("name", v);
        }
        v = location.getType();
        if(v != null) {
            values.put("type", v);
        }
    }

    /**
     * Stores an ItemDetail under keys unrelated to its getter names. Title goes to oId, author to
     * _otp, coverUrl to grp, summary to tp, publisher to cTm, category to mTm, pageCount to rst,
     * language to gL, isbn to gN, edition to logo, subtitle to title, publishDate to ctt, rating
     * to guInf and description to body. Because cTm, mTm and _otp are shared with other writers,
     * values filled from an ItemDetail carry publisher text in cTm.
     */
    private static void putGroupNotice(ItemDetail item, ContentValues values) {
        String value;

        value = item.getTitle();
        if (value != null) {
            values.put("oId", value);
        }

        value = item.getAuthor();
        if (value != null) {
            values.put("_otp", value);
        }

        value = item.getCoverUrl();
        if (value != null) {
            values.put("grp", value);
        }

        value = item.getSummary();
        if (value != null) {
            values.put("tp", value);
        }

        value = item.getPublisher();
        if (value != null) {
            values.put("cTm", value);
        }

        value = item.getCategory();
        if (value != null) {
            values.put("mTm", value);
        }

        // pageCount is the only Integer field in this writer. It goes in through the Integer
        // overload of put, so rst holds a number rather than text; a null result writes nothing.
        Integer num = item.getPageCount();
        if (num != null) {
            values.put("rst", num);
        }

        value = item.getLanguage();
        if (value != null) {
            values.put("gL", value);
        }

        value = item.getIsbn();
        if (value != null) {
            values.put("gN", value);
        }

        value = item.getEdition();
        if (value != null) {
            values.put("logo", value);
        }

        value = item.getSubtitle();
        if (value != null) {
            // The subtitle, not the title, lands in the title key; getTitle was already written
            // under oId above.
            values.put("title", value);
        }

        value = item.getPublishDate();
        if (value != null) {
            values.put("ctt", value);
        }

        value = item.getRating();
        if (value != null) {
            values.put("guInf", value);
        }

        value = item.getDescription();
        if (value != null) {
            values.put("body", value);
        }
    }

    /**
     * Writes up to twenty string keys from a ReplyMessage. Its key set contains all eleven keys
     * that putContactRecord writes, plus pId, ctt, refId, fcId, tuId, tuN, tuT, rtuInf and rtId.
     * As a package-private method it can also be called directly with a ReplyMessage, skipping
     * putValues.
     */
    static void putReplyMessage(ReplyMessage replyMessage, ContentValues values) {
        String val;

        val = replyMessage.getOId();
        if (val != null) {
            values.put("oId", val);
        }

        val = replyMessage.getFId();
        if (val != null) {
            values.put("fId", val);
        }

        val = replyMessage.getPId();
        if (val != null) {
            values.put("pId", val);
        }

        val = replyMessage.getGNo();
        if (val != null) {
            values.put("gNo", val);
        }

        val = replyMessage.getOtp();
        if (val != null) {
            values.put("_otp", val);
        }

        val = replyMessage.getCTm();
        if (val != null) {
            values.put("cTm", val);
        }

        val = replyMessage.getUId();
        if (val != null) {
            values.put("uId", val);
        }

        val = replyMessage.getUN();
        if (val != null) {
            values.put("uN", val);
        }

        val = replyMessage.getUA();
        if (val != null) {
            values.put("uA", val);
        }

        val = replyMessage.getUT();
        if (val != null) {
            values.put("uT", val);
        }

        // The ctt key is also filled by the conversation writers and by putGroupNotice, from
        // publishDate there. Which object wrote it last decides its content in a shared values
        // object.
        val = replyMessage.getCtt();
        if (val != null) {
            values.put("ctt", val);
        }

        val = replyMessage.getRefId();
        if (val != null) {
            values.put("refId", val);
        }

        val = replyMessage.getFcId();
        if (val != null) {
            values.put("fcId", val);
        }

        val = replyMessage.getTuId();
        if (val != null) {
            values.put("tuId", val);
        }

        val = replyMessage.getTuN();
        if (val != null) {
            values.put("tuN", val);
        }

        val = replyMessage.getTuT();
        if (val != null) {
            values.put("tuT", val);
        }

        val = replyMessage.getMTm();
        if (val != null) {
            values.put("mTm", val);
        }

        val = replyMessage.getGuInf();
        if (val != null) {
            values.put("guInf", val);
        }

        val = replyMessage.getRtuInf();
        if (val != null) {
            values.put("rtuInf", val);
        }

        val = replyMessage.getRtId();
        if (val != null) {
            values.put("rtId", val);
        }
    }

    private static void putUserRecord(ChapterPayload userRecord, ContentValues values) {
        String value;
        value = userRecord.getOtp();
        if (value != null) {
            values.put("_otp", value);
        }

        value = userRecord.getCTm();
        if (value != null) {
            values.put("cTm", value);
        }

        value = userRecord.getMTm();
        if (value != null) {
            values.put("mTm", value);
        }

        value = userRecord.getRlgNo();
        if (value != null) {
            values.put("rlgNo", value);
        }

        value = userRecord.getName();
        if (value != null) {
            values.put("name", value);
        }

        value = userRecord.getTagUId();
        if (value != null) {
            values.put("tagUId", value);
        }

        value = userRecord.getUniqueId();
        if (value != null) {
            values.put("uniqueId", value);
        }

        value = userRecord.getAvatar();
        if (value != null) {
            values.put("avatar", value);
        }

        value = userRecord.getUId();
        if (value != null) {
            values.put("uId", value);
        }

        // The user type is stored under snake_case "user_type", unlike the camel-case uT and uType
        // keys other writers use for similar getters. Each key names a separate entry.
        value = userRecord.getUserType();
        if (value != null) {
            values.put("user_type", value);
        }

        value = userRecord.getUserUniqueId();
        if (value != null) {
            values.put("userUniqueId", value);
        }
    }

    /**
     * Writes up to eleven string keys from an AppInfo. iA, iC, json, cId and vsbRange are copied
     * as text with no parsing, so a json value goes in exactly as the getter returns it.
     */
    private static void putAppItem(AppInfo item, ContentValues values) {
        String value;
        value = item.getOId();
        if (value != null) {
            values.put("oId", value);
        }

        value = item.getOtp();
        if (value != null) {
            values.put("_otp", value);
        }

        value = item.getType();
        if (value != null) {
            values.put("type", value);
        }

        value = item.getName();
        if (value != null) {
            values.put("name", value);
        }

        value = item.getIA();
        if (value != null) {
            values.put("iA", value);
        }

        value = item.getIC();
        if (value != null) {
            values.put("iC", value);
        }

        value = item.getJson();
        if (value != null) {
            values.put("json", value);
        }

        value = item.getCId();
        if (value != null) {
            values.put("cId", value);
        }

        value = item.getCTm();
        if (value != null) {
            values.put("cTm", value);
        }

        value = item.getMTm();
        if (value != null) {
            values.put("mTm", value);
        }

        value = item.getVsbRange();
        if (value != null) {
            values.put("vsbRange", value);
        }
    }

    /**
     * Writes up to eight string keys from an Album. The rlId, fId and val keys come straight from
     * the getters of the same names, and all other keys are ones shared with other writers.
     */
    private static void putMessageReceipt(Album messageReceipt, ContentValues values) {
        String value;
        value = messageReceipt.getOId();
        if (value != null) {
            values.put("oId", value);
        }

        value = messageReceipt.getOtp();
        if (value != null) {
            values.put("_otp", value);
        }

        value = messageReceipt.getCTm();
        if (value != null) {
            values.put("cTm", value);
        }

        value = messageReceipt.getType();
        if (value != null) {
            values.put("type", value);
        }

        value = messageReceipt.getRlId();
        if (value != null) {
            values.put("rlId", value);
        }

        value = messageReceipt.getFId();
        if (value != null) {
            values.put("fId", value);
        }

        value = messageReceipt.getVal();
        if (value != null) {
            values.put("val", value);
        }

        value = messageReceipt.getMTm();
        if (value != null) {
            values.put("mTm", value);
        }
    }

    /**
     * Writes up to seventeen keys from an Attachment. All are strings except ls. size and dur are
     * copied as strings, so no numeric conversion or validation happens on the way in.
     */
    private static void putMediaFile(Attachment mediaFile, ContentValues values) {
        String value;

        value = mediaFile.getOId();
        if (value != null) {
            values.put("oId", value);
        }

        value = mediaFile.getOtp();
        if (value != null) {
            values.put("_otp", value);
        }

        value = mediaFile.getRlId();
        if (value != null) {
            values.put("rlId", value);
        }

        value = mediaFile.getFId();
        if (value != null) {
            values.put("fId", value);
        }

        value = mediaFile.getCTm();
        if (value != null) {
            values.put("cTm", value);
        }

        value = mediaFile.getType();
        if (value != null) {
            values.put("type", value);
        }

        // ls is put as an Integer; a null result skips it. The key is lowercase "ls", distinct
        // from the "lS" key the conversation writers fill from getLS.
        Integer limit = mediaFile.getLs();
        if (limit != null) {
            values.put("ls", limit);
        }

        value = mediaFile.getBT();
        if (value != null) {
            values.put("bT", value);
        }

        value = mediaFile.getPath();
        if (value != null) {
            values.put("path", value);
        }

        value = mediaFile.getIdUrl();
        if (value != null) {
            values.put("idurl", value);
        }

        value = mediaFile.getName();
        if (value != null) {
            values.put("name", value);
        }

        value = mediaFile.getSize();
        if (value != null) {
            values.put("size", value);
        }

        value = mediaFile.getDur();
        if (value != null) {
            values.put("dur", value);
        }

        value = mediaFile.getJson();
        if (value != null) {
            values.put("json", value);
        }

        value = mediaFile.getMTm();
        if (value != null) {
            values.put("mTm", value);
        }

        // url and idurl are separate keys filled from getUrl and getIdUrl. Both can be present at
        // once, and neither is derived from the other.
        value = mediaFile.getUrl();
        if (value != null) {
            values.put("url", value);
        }

        value = mediaFile.getRemark();
        if (value != null) {
            values.put("remark", value);
        }
    }

    /**
     * Writes at most two keys, "_user_id_" and "_action_", whose underscore-wrapped names share
     * nothing with the other writers, so they never clash with them in one values object. Example:
     * userId "u1" and a null action leave just _user_id_=u1.
     */
    static void putUserAction(KeyValuePair userAction, ContentValues values) {
        String value;

        value = userAction.getUserId();
        if (value != null) {
            values.put("_user_id_", value);
        }

        value = userAction.getAction();
        if (value != null) {
            values.put("_action_", value);
        }
    }

    /**
     * Writes up to eight string keys from a UserProfile. Unlike most writers it puts no _otp, cTm
     * or mTm; its time-like fields go under iTime and oTime. Its identifier key is "uniqueId".
     */
    static void putContactInfo(UserProfile contactInfo, ContentValues values) {
        String value;

        value = contactInfo.getOId();
        if (value != null) {
            values.put("oId", value);
        }

        value = contactInfo.getUniqueId();
        if (value != null) {
            values.put("uniqueId", value);
        }

        value = contactInfo.getType();
        if (value != null) {
            values.put("type", value);
        }

        value = contactInfo.getName();
        if (value != null) {
            values.put("name", value);
        }

        value = contactInfo.getMobile();
        if (value != null) {
            values.put("mobile", value);
        }

        value = contactInfo.getAvatar();
        if (value != null) {
            values.put("avatar", value);
        }

        // iTime is also written by putLoginSession. A values object filled from both a UserProfile
        // and a LoginSession keeps only the later one's iTime.
        value = contactInfo.getITime();
        if (value != null) {
            values.put("iTime", value);
        }

        value = contactInfo.getOTime();
        if (value != null) {
            values.put("oTime", value);
        }
    }

    /**
     * Writes up to eight string keys from an ArticleRecord. count is copied as a String, not an
     * Integer, so the key's stored type depends on this writer and not on its name.
     */
    private static void putGroupInfo(ArticleRecord groupInfo, ContentValues values) {
        String value;

        value = groupInfo.getUniqueId();
        if (value != null) {
            values.put("uniqueId", value);
        }

        value = groupInfo.getGName();
        if (value != null) {
            values.put("gName", value);
        }

        value = groupInfo.getRltGroupNo();
        if (value != null) {
            values.put("rltGroupNo", value);
        }

        value = groupInfo.getCount();
        if (value != null) {
            values.put("count", value);
        }

        value = groupInfo.getGUNm();
        if (value != null) {
            values.put("gUNm", value);
        }

        value = groupInfo.getOtp();
        if (value != null) {
            values.put("_otp", value);
        }

        value = groupInfo.getCTm();
        if (value != null) {
            values.put("cTm", value);
        }

        value = groupInfo.getMTm();
        if (value != null) {
            values.put("mTm", value);
        }
    }

    /**
     * Writes up to sixteen guarded string keys from a GroupMember, then ds. The key list matches
     * putGroupMemberInfo entry for entry, so any column added to one is not reflected in the other
     * unless both are edited.
     */
    private static void putGroupMember(GroupMember groupMember, ContentValues values) {
        String value;
        value = groupMember.getOId();
        if (value != null) {
            values.put("oId", value);
        }

        value = groupMember.getGNo();
        if (value != null) {
            values.put("gNo", value);
        }

        value = groupMember.getOtp();
        if (value != null) {
            values.put("_otp", value);
        }

        value = groupMember.getUId();
        if (value != null) {
            values.put("uId", value);
        }

        value = groupMember.getRole();
        if (value != null) {
            values.put("role", value);
        }

        value = groupMember.getGT();
        if (value != null) {
            values.put("gT", value);
        }

        value = groupMember.getSId();
        if (value != null) {
            values.put("sId", value);
        }

        value = groupMember.getPId();
        if (value != null) {
            values.put("pId", value);
        }

        value = groupMember.getCId();
        if (value != null) {
            values.put("cId", value);
        }

        value = groupMember.getName();
        if (value != null) {
            values.put("name", value);
        }

        value = groupMember.getAvatar();
        if (value != null) {
            values.put("avatar", value);
        }

        value = groupMember.getUType();
        if (value != null) {
            values.put("uType", value);
        }

        value = groupMember.getUTN();
        if (value != null) {
            values.put("uTN", value);
        }

        value = groupMember.getPy();
        if (value != null) {
            values.put("py", value);
        }

        value = groupMember.getCTm();
        if (value != null) {
            values.put("cTm", value);
        }

        value = groupMember.getMTm();
        if (value != null) {
            values.put("mTm", value);
        }

        // Unlike the fields above, ds is put with no null check, so the key is always present
        // after this call. Its stored type follows whichever put overload matches the declared
        // return type of getDs.
        values.put("ds", groupMember.getDs());
    }

    /**
     * Writes up to eight keys from a GroupSetting. sort and act go in as Integers, while the
     * remaining six are strings.
     */
    private static void putGroupSetting(GroupSetting groupSetting, ContentValues values) {
        String value;

        value = groupSetting.getOId();
        if (value != null) {
            values.put("oId", value);
        }

        value = groupSetting.getGNo();
        if (value != null) {
            values.put("gNo", value);
        }

        value = groupSetting.getOtp();
        if (value != null) {
            values.put("_otp", value);
        }

        // sort is an Integer here. The conversation writers put sort as a String, so the same key
        // can hold a number or text depending on which object filled it.
        Integer sort = groupSetting.getSort();
        if (sort != null) {
            values.put("sort", sort);
        }

        Integer act = groupSetting.getAct();
        if (act != null) {
            values.put("act", act);
        }

        value = groupSetting.getType();
        if (value != null) {
            values.put("type", value);
        }

        value = groupSetting.getCTm();
        if (value != null) {
            values.put("cTm", value);
        }

        value = groupSetting.getMTm();
        if (value != null) {
            values.put("mTm", value);
        }
    }

    /**
     * The parameter has the same name as its type. Inside this method the plain name LoginSession
     * refers to the variable, so calls such as LoginSession.getAccount() read the instance, and a
     * static member of the class would need its qualified name. It writes up to nine keys, with
     * autoLogin as the only Integer, and puts no _otp, cTm or mTm.
     */
    private static void putLoginSession(LoginSession LoginSession, ContentValues values) {
        String value;

        value = LoginSession.getAccount();
        if (value != null) {
            values.put("account", value);
        }

        Integer autoLogin = LoginSession.getAutoLogin();
        if (autoLogin != null) {
            values.put("autoLogin", autoLogin);
        }

        value = LoginSession.getUId();
        if (value != null) {
            values.put("uId", value);
        }

        // The token string is copied into values like any other field. Whatever persists or logs
        // this ContentValues receives it in plain form.
        value = LoginSession.getToken();
        if (value != null) {
            values.put("token", value);
        }

        value = LoginSession.getITime();
        if (value != null) {
            values.put("iTime", value);
        }

        value = LoginSession.getBs();
        if (value != null) {
            values.put("bs", value);
        }

        value = LoginSession.getFs();
        if (value != null) {
            values.put("fs", value);
        }

        value = LoginSession.getH5s();
        if (value != null) {
            values.put("h5s", value);
        }

        value = LoginSession.getStatus();
        if (value != null) {
            values.put("status", value);
        }
    }

    /**
     * Writes the long key list for an ItemSummary. Five keys are Integers (lS, iMl, rC, fC, cC)
     * and the rest, sort included, are strings. putConversationRecord emits the same keys in the
     * same order for ArchivedConversation, so a change to one list leaves the other unchanged.
     */
    private static void putConversationBase(ItemSummary conversationBase, ContentValues values) {
        String value;

        value = conversationBase.getOId();
        if (value != null) {
            values.put("oId", value);
        }

        value = conversationBase.getOtp();
        if (value != null) {
            values.put("_otp", value);
        }

        value = conversationBase.getGNo();
        if (value != null) {
            values.put("gNo", value);
        }

        value = conversationBase.getType();
        if (value != null) {
            values.put("type", value);
        }

        value = conversationBase.getUId();
        if (value != null) {
            values.put("uId", value);
        }

        value = conversationBase.getCTm();
        if (value != null) {
            values.put("cTm", value);
        }

        value = conversationBase.getMTm();
        if (value != null) {
            values.put("mTm", value);
        }

        value = conversationBase.getTopTime();
        if (value != null) {
            values.put("toptime", value);
        }

        // getLS feeds the key "lS" with a capital S. ContentValues keys are case-sensitive, so
        // this is a different entry from the media writer's "ls".
        Integer fixedTop = conversationBase.getLS();
        if (fixedTop != null) {
            values.put("lS", fixedTop);
        }

        value = conversationBase.getMsgSts();
        if (value != null) {
            values.put("msgSts", value);
        }

        Integer iMl = conversationBase.getIMl();
        if (iMl != null) {
            values.put("iMl", iMl);
        }

        value = conversationBase.getCId();
        if (value != null) {
            values.put("cId", value);
        }

        value = conversationBase.getScId();
        if (value != null) {
            values.put("scId", value);
        }

        value = conversationBase.getTitle();
        if (value != null) {
            values.put("title", value);
        }

        value = conversationBase.getCtt();
        if (value != null) {
            values.put("ctt", value);
        }

        value = conversationBase.getRefId();
        if (value != null) {
            values.put("refId", value);
        }

        value = conversationBase.getFcId();
        if (value != null) {
            values.put("fcId", value);
        }

        value = conversationBase.getJson();
        if (value != null) {
            values.put("json", value);
        }

        value = conversationBase.getScope();
        if (value != null) {
            values.put("scope", value);
        }

        value = conversationBase.getAInf();
        if (value != null) {
            values.put("aInf", value);
        }

        value = conversationBase.getAN();
        if (value != null) {
            values.put("aN", value);
        }

        value = conversationBase.getALg();
        if (value != null) {
            values.put("aLg", value);
        }

        value = conversationBase.getUN();
        if (value != null) {
            values.put("uN", value);
        }

        value = conversationBase.getUA();
        if (value != null) {
            values.put("uA", value);
        }

        value = conversationBase.getUT();
        if (value != null) {
            values.put("uT", value);
        }

        value = conversationBase.getGuInf();
        if (value != null) {
            values.put("guInf", value);
        }

        value = conversationBase.getGInf();
        if (value != null) {
            values.put("gInf", value);
        }

        value = conversationBase.getGN();
        if (value != null) {
            values.put("gN", value);
        }

        value = conversationBase.getBId();
        if (value != null) {
            values.put("bId", value);
        }

        value = conversationBase.getSGs();
        if (value != null) {
            values.put("sGs", value);
        }

        value = conversationBase.getNUs();
        if (value != null) {
            values.put("nUs", value);
        }

        value = conversationBase.getFldFlg();
        if (value != null) {
            values.put("fldFlg", value);
        }

        value = conversationBase.getMsgHide();
        if (value != null) {
            values.put("msgHide", value);
        }

        value = conversationBase.getDtlUrl();
        if (value != null) {
            values.put("dtlUrl", value);
        }

        Integer remindCount = conversationBase.getRC();
        if (remindCount != null) {
            values.put("rC", remindCount);
        }

        Integer fC = conversationBase.getFC();
        if (fC != null) {
            values.put("fC", fC);
        }

        Integer cC = conversationBase.getCC();
        if (cC != null) {
            values.put("cC", cC);
        }

        value = conversationBase.getBCt();
        if (value != null) {
            values.put("bCt", value);
        }

        value = conversationBase.getACt();
        if (value != null) {
            values.put("aCt", value);
        }

        value = conversationBase.getCN();
        if (value != null) {
            values.put("cN", value);
        }

        value = conversationBase.getFF();
        if (value != null) {
            values.put("fF", value);
        }

        // sort here comes from a String getter and is stored as text, not through the Integer
        // overload used by putGroupSetting.
        value = conversationBase.getSort();
        if (value != null) {
            values.put("sort", value);
        }
    }

    /**
     * Writes up to eleven string keys from a Clazz: oId, fId, gNo, _otp, cTm, mTm, uId, uN, uA, uT
     * and guInf. These are exactly the keys putReplyMessage also writes, so the same values object
     * can be filled from either type under matching names.
     */
    static void putContactRecord(Clazz contactRecord, ContentValues values) {
        String value;

        value = contactRecord.getOId();
        if (value != null) {
            values.put("oId", value);
        }

        value = contactRecord.getFId();
        if (value != null) {
            values.put("fId", value);
        }

        value = contactRecord.getGNo();
        if (value != null) {
            values.put("gNo", value);
        }

        value = contactRecord.getOtp();
        if (value != null) {
            values.put("_otp", value);
        }

        value = contactRecord.getCTm();
        if (value != null) {
            values.put("cTm", value);
        }

        value = contactRecord.getMTm();
        if (value != null) {
            values.put("mTm", value);
        }

        value = contactRecord.getUId();
        if (value != null) {
            values.put("uId", value);
        }

        value = contactRecord.getUN();
        if (value != null) {
            values.put("uN", value);
        }

        value = contactRecord.getUA();
        if (value != null) {
            values.put("uA", value);
        }

        value = contactRecord.getUT();
        if (value != null) {
            values.put("uT", value);
        }

        value = contactRecord.getGuInf();
        if (value != null) {
            values.put("guInf", value);
        }
    }

    /**
     * Package-private twin of putConversationBase for ArchivedConversation, writing the same keys
     * in the same order. Unlike that private method, it can be called directly from elsewhere in
     * the package.
     */
    static void putConversationRecord(ArchivedConversation conversationRecord, ContentValues values) {
        String value;

        value = conversationRecord.getOId();
        if (value != null) {
            values.put("oId", value);
        }

        value = conversationRecord.getOtp();
        if (value != null) {
            values.put("_otp", value);
        }

        value = conversationRecord.getGNo();
        if (value != null) {
            values.put("gNo", value);
        }

        value = conversationRecord.getType();
        if (value != null) {
            values.put("type", value);
        }

        value = conversationRecord.getUId();
        if (value != null) {
            values.put("uId", value);
        }

        value = conversationRecord.getCTm();
        if (value != null) {
            values.put("cTm", value);
        }

        value = conversationRecord.getMTm();
        if (value != null) {
            values.put("mTm", value);
        }

        value = conversationRecord.getTopTime();
        if (value != null) {
            values.put("toptime", value);
        }

        // As in the ItemSummary writer, lS, iMl, rC, fC and cC are the only Integer puts. Each is
        // skipped when its getter returns null, rather than being written as zero.
        Integer fixedTop = conversationRecord.getLS();
        if (fixedTop != null) {
            values.put("lS", fixedTop);
        }

        value = conversationRecord.getMsgSts();
        if (value != null) {
            values.put("msgSts", value);
        }

        Integer iMl = conversationRecord.getIMl();
        if (iMl != null) {
            values.put("iMl", iMl);
        }

        value = conversationRecord.getCId();
        if (value != null) {
            values.put("cId", value);
        }

        value = conversationRecord.getScId();
        if (value != null) {
            values.put("scId", value);
        }

        value = conversationRecord.getTitle();
        if (value != null) {
            values.put("title", value);
        }

        value = conversationRecord.getCtt();
        if (value != null) {
            values.put("ctt", value);
        }

        value = conversationRecord.getRefId();
        if (value != null) {
            values.put("refId", value);
        }

        value = conversationRecord.getFcId();
        if (value != null) {
            values.put("fcId", value);
        }

        value = conversationRecord.getJson();
        if (value != null) {
            values.put("json", value);
        }

        value = conversationRecord.getScope();
        if (value != null) {
            values.put("scope", value);
        }

        value = conversationRecord.getAInf();
        if (value != null) {
            values.put("aInf", value);
        }

        value = conversationRecord.getAN();
        if (value != null) {
            values.put("aN", value);
        }

        value = conversationRecord.getALg();
        if (value != null) {
            values.put("aLg", value);
        }

        value = conversationRecord.getUN();
        if (value != null) {
            values.put("uN", value);
        }

        value = conversationRecord.getUA();
        if (value != null) {
            values.put("uA", value);
        }

        value = conversationRecord.getUT();
        if (value != null) {
            values.put("uT", value);
        }

        value = conversationRecord.getGuInf();
        if (value != null) {
            values.put("guInf", value);
        }

        value = conversationRecord.getGInf();
        if (value != null) {
            values.put("gInf", value);
        }

        value = conversationRecord.getGN();
        if (value != null) {
            values.put("gN", value);
        }

        value = conversationRecord.getBId();
        if (value != null) {
            values.put("bId", value);
        }

        value = conversationRecord.getSGs();
        if (value != null) {
            values.put("sGs", value);
        }

        value = conversationRecord.getNUs();
        if (value != null) {
            values.put("nUs", value);
        }

        value = conversationRecord.getFldFlg();
        if (value != null) {
            values.put("fldFlg", value);
        }

        value = conversationRecord.getMsgHide();
        if (value != null) {
            values.put("msgHide", value);
        }

        value = conversationRecord.getDtlUrl();
        if (value != null) {
            values.put("dtlUrl", value);
        }

        Integer remindCount = conversationRecord.getRC();
        if (remindCount != null) {
            values.put("rC", remindCount);
        }

        Integer fC = conversationRecord.getFC();
        if (fC != null) {
            values.put("fC", fC);
        }

        Integer cC = conversationRecord.getCC();
        if (cC != null) {
            values.put("cC", cC);
        }

        value = conversationRecord.getBCt();
        if (value != null) {
            values.put("bCt", value);
        }

        value = conversationRecord.getACt();
        if (value != null) {
            values.put("aCt", value);
        }

        value = conversationRecord.getCN();
        if (value != null) {
            values.put("cN", value);
        }

        value = conversationRecord.getFF();
        if (value != null) {
            values.put("fF", value);
        }

        value = conversationRecord.getSort();
        if (value != null) {
            values.put("sort", value);
        }
    }

    /**
     * Writes up to twenty-two keys from an Exam. mC is the only Integer; every other key, sT and
     * sTn included, is copied as a String. The name, logo and py keys are also written by other
     * writers, so they merge with them in a shared values object.
     */
    private static void putGroupChannel(Exam groupChannel, ContentValues values) {
        String value;

        value = groupChannel.getOId();
        if (value != null) {
            values.put("oId", value);
        }

        value = groupChannel.getOtp();
        if (value != null) {
            values.put("_otp", value);
        }

        value = groupChannel.getGNo();
        if (value != null) {
            values.put("gNo", value);
        }

        value = groupChannel.getSId();
        if (value != null) {
            values.put("sId", value);
        }

        value = groupChannel.getPId();
        if (value != null) {
            values.put("pId", value);
        }

        value = groupChannel.getCpId();
        if (value != null) {
            values.put("cpId", value);
        }

        value = groupChannel.getGrId();
        if (value != null) {
            values.put("grId", value);
        }

        value = groupChannel.getType();
        if (value != null) {
            values.put("type", value);
        }

        value = groupChannel.getCTm();
        if (value != null) {
            values.put("cTm", value);
        }

        value = groupChannel.getMTm();
        if (value != null) {
            values.put("mTm", value);
        }

        value = groupChannel.getName();
        if (value != null) {
            values.put("name", value);
        }

        value = groupChannel.getLogo();
        if (value != null) {
            values.put("logo", value);
        }

        value = groupChannel.getPy();
        if (value != null) {
            values.put("py", value);
        }

        value = groupChannel.getMtt();
        if (value != null) {
            values.put("mtt", value);
        }

        value = groupChannel.getHal();
        if (value != null) {
            values.put("hal", value);
        }

        // The description string is stored under the key "desc". Any code that builds SQL from
        // these keys sees that literal name.
        value = groupChannel.getDesc();
        if (value != null) {
            values.put("desc", value);
        }

        value = groupChannel.getGrN();
        if (value != null) {
            values.put("grN", value);
        }

        value = groupChannel.getCpN();
        if (value != null) {
            values.put("cpN", value);
        }

        // mC goes through the Integer overload of put, so the entry is numeric; when getMC returns
        // null the key is absent rather than zero.
        Integer mC = groupChannel.getMC();
        if (mC != null) {
            values.put("mC", mC);
        }

        value = groupChannel.getST();
        if (value != null) {
            values.put("sT", value);
        }

        value = groupChannel.getSTn();
        if (value != null) {
            values.put("sTn", value);
        }

        value = groupChannel.getQc();
        if (value != null) {
            values.put("qc", value);
        }
    }

    /**
     * Copy of putGroupMember for GroupMemberDetail, with the same sixteen guarded string keys in
     * the same order, followed by ds.
     */
    private static void putGroupMemberInfo(GroupMemberDetail groupMemberInfo, ContentValues values) {
        String value;

        value = groupMemberInfo.getOId();
        if (value != null) {
            values.put("oId", value);
        }

        value = groupMemberInfo.getGNo();
        if (value != null) {
            values.put("gNo", value);
        }

        value = groupMemberInfo.getOtp();
        if (value != null) {
            values.put("_otp", value);
        }

        value = groupMemberInfo.getUId();
        if (value != null) {
            values.put("uId", value);
        }

        value = groupMemberInfo.getRole();
        if (value != null) {
            values.put("role", value);
        }

        value = groupMemberInfo.getGT();
        if (value != null) {
            values.put("gT", value);
        }

        value = groupMemberInfo.getSId();
        if (value != null) {
            values.put("sId", value);
        }

        value = groupMemberInfo.getPId();
        if (value != null) {
            values.put("pId", value);
        }

        value = groupMemberInfo.getCId();
        if (value != null) {
            values.put("cId", value);
        }

        value = groupMemberInfo.getName();
        if (value != null) {
            values.put("name", value);
        }

        value = groupMemberInfo.getAvatar();
        if (value != null) {
            values.put("avatar", value);
        }

        value = groupMemberInfo.getUType();
        if (value != null) {
            values.put("uType", value);
        }

        value = groupMemberInfo.getUTN();
        if (value != null) {
            values.put("uTN", value);
        }

        value = groupMemberInfo.getPy();
        if (value != null) {
            values.put("py", value);
        }

        value = groupMemberInfo.getCTm();
        if (value != null) {
            values.put("cTm", value);
        }

        value = groupMemberInfo.getMTm();
        if (value != null) {
            values.put("mTm", value);
        }

        // As in putGroupMember, ds is put whether or not the getter result is null. After this
        // call values always contains ds, even when every other getter returned null.
        values.put("ds", groupMemberInfo.getDs());
    }
}
