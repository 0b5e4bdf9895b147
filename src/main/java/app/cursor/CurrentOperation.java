package app.cursor;

import com.lorrevia.cxiao.model.account.OwnerInfo;

import java.util.List;

/**
 * Scope built by OperationFactory.createOperation: the owner's rows of the groups that have an app
 * relation (GroupARs) whose type is the given key and whose act is the given value.
 */
final class CurrentOperation implements Operation {
    final OwnerInfo owner;
    final String key;
    final String value;

    CurrentOperation(OwnerInfo owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    /**
     * Appends this scope's where clause to sb and its arguments to args.
     */
    void appendTo(StringBuilder sb, List<String> args) {
        if (sb.length() > 0) sb.append(" AND ");
        sb.append("gNo IN (SELECT gNo FROM GroupARs WHERE _otp=? AND type=? AND act=?)");
        args.add(owner.getOwnerType());
        args.add(key);
        args.add(value);
    }
}
