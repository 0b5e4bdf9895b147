package app.cursor;

import com.lorrevia.cxiao.model.account.OwnerInfo;

import java.util.List;

/**
 * Scope built by OperationFactory.createOtherOperation: the owner's rows whose parent is the given
 * key and whose type is the given value.
 */
final class OtherOperation implements Operation {
    final OwnerInfo owner;
    final String key;
    final String value;

    OtherOperation(OwnerInfo owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    void appendTo(StringBuilder sb, List<String> args) {
        if (sb.length() > 0) sb.append(" AND ");
        sb.append("_otp=? AND pId=? AND type=?");
        args.add(owner.getOwnerType());
        args.add(key);
        args.add(value);
    }
}
