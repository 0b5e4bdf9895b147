package app.cursor;

import com.lorrevia.cxiao.model.account.OwnerInfo;

import java.util.List;

/**
 * Scope built by OperationFactory.createOtherOperation: the owner's groups of the type given as
 * value that offer the app given as key for publishing (a GroupARs row of that type with act 2, as
 * the "+" panel lists it).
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
        sb.append("_otp=? AND type=? AND gNo IN (SELECT gNo FROM GroupARs WHERE _otp=? AND type=? AND act=2)");
        args.add(owner.getOwnerType());
        args.add(value);
        args.add(owner.getOwnerType());
        args.add(key);
    }
}
